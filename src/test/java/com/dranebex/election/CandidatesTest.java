/*
 * Drives the candidate screens end to end through MainActivity, against the AppTest server
 * replacement with its default data and the device "device1". Each test launches through the
 * splash screen and opens a drawer row. It then polls for views, dialogs or toasts, because
 * requests finish on background threads and the results land on the main looper.
 */
package com.dranebex.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranebex.election.services.MyVote;
import com.dranebex.election.util.Utill;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CandidatesTest extends AppTest {

    /**
     * Drawer row 1 opens the candidate pager. Waiting for page 0 makes sure the first page is
     * built before any test reads it.
     */
    private ViewPager openCandidates(MainActivity main) throws InterruptedException {
        openRow(main, 1);
        ViewPager pager = (ViewPager) main.findViewById(R.id.candidatePager);
        waitFor(() -> page(pager, 0) != null);
        return pager;
    }

    /** The page view of a candidate position, once the pager has made it. */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (String.valueOf(position).equals(text(child, R.id.profileId))) {
                return child;
            }
        }
        return null;
    }

    /**
     * Reads, through Robolectric's shadow, the drawable resource that the ImageView was set from.
     */
    private static int imageOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesThroughTheCandidatesWithTheirDotsAndManifestos() throws Exception {
        MainActivity main = launch();
        ViewPager pager = openCandidates(main);
        // The default stub data holds 19 candidates, one page each.
        assertEquals(19, pager.getAdapter().getCount());
        assertEquals("ANURUDDHA", text(page(pager, 0), R.id.profileFirstNameTv));
        assertEquals("Independent", text(page(pager, 0), R.id.profilePartyNameTv));
        // The dots are numbered from 1, so position 0 lights indicator_1, and moving to position 8
        // lights indicator_9 and empties indicator_1.
        assertEquals(R.drawable.full_10, imageOf(main.getWindow().getDecorView(), R.id.indicator_1));

        pager.setCurrentItem(8);
        waitFor(() -> page(pager, 8) != null);
        assertEquals("Sirisena", text(page(pager, 8), R.id.profileLastNameTv));
        assertEquals(R.drawable.full_10, imageOf(main.getWindow().getDecorView(), R.id.indicator_9));
        assertEquals(R.drawable.empty_10, imageOf(main.getWindow().getDecorView(), R.id.indicator_1));

        page(pager, 8).findViewById(R.id.profileMoreIb).performClick();
        Intent more = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The manifesto link follows the position, so page 8 opens manifesto_8.pdf through an
        // ACTION_VIEW intent.
        assertTrue(more.getDataString().endsWith("/vote/pdf/manifesto_8.pdf"));
    }

    @Test
    public void aConfirmedVoteIsSentAndKnownAfterARestart() throws Exception {
        setPreference("prefVoterSelection", true);
        ViewPager pager = openCandidates(launch());
        ((CheckBox) page(pager, 0).findViewById(R.id.profileVoteChkBx)).setChecked(true);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Confirm", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Thank you for your vote.".equals(ShadowToast.getTextOfLatestToast()));

        // A second launch on the same device must know about the vote: the header shows the chosen
        // candidate's image, and page 0 hides its box and shows the voted mark.
        MainActivity again = launch();
        assertEquals(R.drawable.candidate_ap, imageOf(again.getWindow().getDecorView(), R.id.mainProfileIv));
        View first = page(openCandidates(again), 0);
        assertEquals(View.GONE, first.findViewById(R.id.profileVoteChkBx).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.candidateVotedIv).getVisibility());
    }

    @Test
    public void noUnticksTheBoxAndOfflineSendsToTheSettings() throws Exception {
        MainActivity main = launch();
        ViewPager pager = openCandidates(main);
        CheckBox box = (CheckBox) page(pager, 0).findViewById(R.id.profileVoteChkBx);
        box.setChecked(true);
        // Choosing No must untick the box and leave Utill's voted state at "NO".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !box.isChecked());
        assertEquals("NO", Utill.getEle_voted());

        offline();
        box.setChecked(true);
        // This is checked right after ticking, with no wait, so the offline path must untick the
        // box, show the toast and start the settings screen synchronously.
        assertTrue(!box.isChecked());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(main).getAction());
    }

    @Test
    public void myVoteListsTheMobileVotesOnceThisDeviceHasVoted() throws Exception {
        MainActivity main = launch();
        openRow(main, 2);
        // Until this device has voted, the My Vote row (drawer row 2) shows only a notice.
        assertTrue(text(main, R.id.nonetTv).startsWith("You can't view mobile vote results."));

        MyVote.callMyVote(app, "device2", "3");
        MyVote.callMyVote(app, "device1", "8");
        // the two run one after the other, and an accepted vote is recorded at once
        waitFor(() -> "YES".equals(Utill.getEle_voted()));
        MainActivity again = launch();
        openRow(again, 2);
        ListView list = (ListView) again.findViewById(R.id.myVoteResultList);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Duminda Nagamuwa", text(list.getChildAt(0), R.id.resultDetailsNameTv));
        // There are two votes in all, so each candidate's single vote comes to 50.00% and the
        // total reads 2.
        assertEquals("50.00%", text(list.getChildAt(0), R.id.rresultDetailsPresenTv));
        assertEquals("Maithripala Sirisena", text(list.getChildAt(1), R.id.resultDetailsNameTv));
        assertEquals("2", text(again, R.id.myvoteTotalTv));

        // a rebuilt view loads the results again, without doubling them
        Fragment myVote = again.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        again.getSupportFragmentManager().beginTransaction().detach(myVote).attach(myVote).commit();
        again.getSupportFragmentManager().executePendingTransactions();
        ListView rebuilt = (ListView) again.findViewById(R.id.myVoteResultList);
        waitFor(() -> rebuilt.getAdapter() != null && rebuilt.getChildCount() > 0);
        // A doubled load would make the adapter count 4 instead of 2.
        assertEquals(2, rebuilt.getAdapter().getCount());
    }
}
