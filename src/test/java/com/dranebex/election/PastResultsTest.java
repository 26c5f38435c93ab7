/*
 * Checks the past-results screen reached from drawer row index 3: a ViewPager of year pages, each
 * loading its own list from the local test server. The helpers chain as openPast (tap the row,
 * check the started intent, build the activity), showYear (jump the pager without a smooth scroll,
 * then wait for that year's fragment to have a view) and rows (the year's list). Tests cover the
 * area type picked by prefVoteResultView, the no-data view with its document button, a failed load
 * fetched again when its page returns, and tearing the activity down while a request is held.
 */
package com.dranebex.election;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dranebex.election.fragment.PastResult1982Fragment;
import com.dranebex.election.fragment.PastResult1994Fragment;
import com.dranebex.election.fragment.PastResult2010Fragment;

import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PastResultsTest extends AppTest {

    /** Opens drawer row 4 and the page of the given year. */
    private View openYear(MainActivity main, int page, Class<? extends Fragment> year) throws InterruptedException {
        // The controller is dropped here; only its activity is paged.
        return showYear(openPast(main).get(), page, year).getView();
    }

    private ActivityController<PastResultActivity> openPast(MainActivity main) throws InterruptedException {
        openRow(main, 3);
        // Clicking the row only records the start, so the recorded intent is built into a live
        // activity below.
        Intent past = nextStarted(main);
        assertEquals(PastResultActivity.class.getName(), past.getComponent().getClassName());
        return Robolectric.buildActivity(PastResultActivity.class, past).setup();
    }

    /** Pages to the given year and returns its fragment once it has a view. */
    private Fragment showYear(PastResultActivity activity, int page, Class<? extends Fragment> year) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.pastResultPager)).setCurrentItem(page, false);
        return shown(activity.getSupportFragmentManager(), year);
    }

    private static ListView rows(View year) {
        return (ListView) year.findViewById(R.id.pastYearList);
    }

    @Test
    public void theYearListsTheChosenAreaType() throws Exception {
        setPreference("prefVoteResultView", "1");
        // Page index 2 holds the 1994 fragment; the class given must be the one the pager shows at
        // that index.
        View year = openYear(launch(), 2, PastResult1994Fragment.class);
        waitFor(() -> rows(year).getChildCount() == 3);
        View colombo = rows(year).getChildAt(0);
        assertEquals("Colombo", text(colombo, R.id.resultCityTitleTv));
        assertEquals("C. Kumarasinghe", text(colombo, R.id.result1stNameTv));
        assertEquals("68,753", text(colombo, R.id.result1stVotesTv));
        // Votes carry thousands commas and shares two decimals with a percent sign.
        assertEquals("30.51%", text(colombo, R.id.result1stPresenTv));
        assertEquals("H. Perera", text(colombo, R.id.result2ndNameTv));
    }

    @Test
    public void provincesOf2010() throws Exception {
        // Value 2 is the Province choice, as the settings summary shows; 2010 sits at page index 5
        // and lists two provinces.
        setPreference("prefVoteResultView", "2");
        View year = openYear(launch(), 5, PastResult2010Fragment.class);
        waitFor(() -> rows(year).getChildCount() == 2);
        assertEquals("Western", text(rows(year).getChildAt(0), R.id.resultCityTitleTv));
        assertEquals("153,836", text(rows(year).getChildAt(0), R.id.result1stVotesTv));
        assertEquals("Central", text(rows(year).getChildAt(1), R.id.resultCityTitleTv));
    }

    @Test
    public void aYearWithoutDataSaysSoAndOffersItsDocument() throws Exception {
        MainActivity main = launch();
        // After this restart the 1994 page is expected to report no result through the not-found
        // layout rather than rows.
        restartServer(LocalDate.of(2015, 1, 8), dataFile());
        View year = openYear(main, 2, PastResult1994Fragment.class);
        waitFor(() -> year.findViewById(R.id.pastNotFoundLayout).getVisibility() == View.VISIBLE
                && app.getString(R.string.no_past_result).equals(text(year, R.id.pastYearStatusTv)));
        year.findViewById(R.id.showBtn).performClick();
        Intent document = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        // The document link travels as the url query parameter of the VIEW intent's data, not as
        // the data itself.
        assertEquals("http://votes.example/vote/pdf/presedental_1994.pdf", document.getData().getQueryParameter("url"));
    }

    @Test
    public void aFailedYearIsSaidAndFetchedAgainForItsNextView() throws Exception {
        MainActivity main = launch();
        // With the server stopped, the first fetch of 1994 fails and its status text reads
        // load_failed.
        server.stop();
        PastResultActivity activity = openPast(main).get();
        Fragment year = showYear(activity, 2, PastResult1994Fragment.class);
        waitFor(() -> app.getString(R.string.load_failed).equals(text(year.getView(), R.id.pastYearStatusTv)));

        restartServer(LocalDate.of(2015, 1, 8));
        // Paging to 2010 and back shows the 1994 page again, which must fetch anew and now fill
        // its list.
        showYear(activity, 5, PastResult2010Fragment.class);
        showYear(activity, 2, PastResult1994Fragment.class);
        // year.getView() is read on each poll because paging may give the page a new view.
        waitFor(() -> rows(year.getView()).getChildCount() > 0);
    }

    @Test
    public void leavingBeforeAYearComesIsSafe() throws Exception {
        MainActivity main = launch();
        restartServer(LocalDate.of(2015, 1, 8), dataFile());
        // The latch for the 1982 request is taken before that request can start, so its completion
        // cannot be missed.
        CountDownLatch answered = finished("_1982.php");
        // The server answers one request at a time: holding it keeps the year's request pending.
        synchronized (server) {
            ActivityController<PastResultActivity> past = openPast(main);
            showYear(past.get(), 0, PastResult1982Fragment.class);
            // The activity is destroyed while still inside the hold, so the reply can only arrive
            // after the screen is gone.
            past.pause().stop().destroy();
        }
        // Passing here means the held request completed after teardown without the late reply
        // failing the run.
        waitFor(() -> answered.getCount() == 0);
    }
}
