/*
 * Tests the live results screen opened from drawer row index 0: a ResultNowFragment whose
 * ViewPager holds child fragments such as the division and district lists, each filled from the
 * test server. listOf finds a child fragment once it has a view and waits until its list has an
 * adapter and drawn rows. Tests check row counts and formatting, the opening page chosen by
 * prefVoteResultView, a district's detail screen, the no-result, offline and failed states, a
 * fetch made again on a later view, and screens torn down while their requests are held.
 */
package com.dranebex.election;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dranebex.election.fragment.ResultDistrictFragment;
import com.dranebex.election.fragment.ResultDivisionFragment;
import com.dranebex.election.fragment.ResultNowFragment;

import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ResultsTest extends AppTest {

    private ResultNowFragment openResults(MainActivity main) throws InterruptedException {
        openRow(main, 0);
        // The fragment in content_frame is cast at once, so row 0 must have put a
        // ResultNowFragment there before this returns.
        return (ResultNowFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ListView listOf(ResultNowFragment results, Class<? extends Fragment> type, int listId) throws InterruptedException {
        ListView list = (ListView) shown(results.getChildFragmentManager(), type).getView().findViewById(listId);
        // A child count above zero confirms that rows were built as views, not just that the
        // adapter holds data.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void resultsNowListsEveryAreaWithItsLeadingThree() throws Exception {
        ResultNowFragment results = openResults(launch());
        ListView divisions = listOf(results, ResultDivisionFragment.class, R.id.resultDivisionList);
        assertEquals(7, divisions.getAdapter().getCount());
        assertEquals("Colombo North", text(divisions.getChildAt(0), R.id.resultCityTitleTv));
        ListView districts = listOf(results, ResultDistrictFragment.class, R.id.resultDistrictList);
        assertEquals(3, districts.getAdapter().getCount());
        // Kandy: the sum of its two divisions, with thousands commas and the area's percentages
        assertEquals("Kandy", text(districts.getChildAt(2), R.id.resultCityTitleTv));
        assertEquals("Mahinda Rajapaksa", text(districts.getChildAt(2), R.id.result1stNameTv));
        // For example, 101,744 votes at 53.83% puts the area's total near 189,000 votes.
        assertEquals("101,744", text(districts.getChildAt(2), R.id.result1stVotesTv));
        assertEquals("53.83%", text(districts.getChildAt(2), R.id.result1stPresenTv));
    }

    @Test
    public void theSettingPicksTheOpeningList() throws Exception {
        setPreference("prefVoteResultView", "2");
        ResultNowFragment results = openResults(launch());
        // Value 2 is expected to open the pager on page index 2 instead of the first page.
        assertEquals(2, ((ViewPager) results.getView().findViewById(R.id.resultNowPager)).getCurrentItem());
    }

    @Test
    public void aTappedDistrictListsEveryCandidateOfIt() throws Exception {
        MainActivity main = launch();
        ListView districts = listOf(openResults(main), ResultDistrictFragment.class, R.id.resultDistrictList);
        // Position 2 is Kandy, the row checked in the first test.
        shadowOf(districts).performItemClick(2);
        Intent details = nextStarted(main);
        assertEquals(ResultDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("DISTRICT", details.getStringExtra("TYPE"));
        // The district's ID goes as the string 3, while its list position is 2.
        assertEquals("3", details.getStringExtra("ID"));
        assertEquals("Kandy", details.getStringExtra("TITLE"));
        assertEquals("Presidential Election - 2015", details.getStringExtra("TITLE_BAR"));

        ResultDetailsActivity activity = Robolectric.buildActivity(ResultDetailsActivity.class, details).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.resultDetailsList);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        // One row per candidate of the district, led by the same winner and totals as the district
        // row.
        assertEquals(19, list.getAdapter().getCount());
        assertEquals("Mahinda Rajapaksa", text(list.getChildAt(0), R.id.resultDetailsNameTv));
        assertEquals("United People's Freedom Alliance", text(list.getChildAt(0), R.id.resultDetailsPartyNameTv));
        assertEquals("101,744", text(list.getChildAt(0), R.id.resultDetailsVotesTv));
        assertEquals("53.83%", text(list.getChildAt(0), R.id.rresultDetailsPresenTv));
        assertEquals("Maithripala Sirisena", text(list.getChildAt(1), R.id.resultDetailsNameTv));
    }

    @Test
    public void detailsClosedWhileLoadingDoNotCrash() throws Exception {
        Intent details = new Intent(app, ResultDetailsActivity.class).putExtra("TYPE", "DISTRICT")
                .putExtra("ID", "3").putExtra("TITLE", "Kandy").putExtra("TITLE_BAR", "Presidential Election - 2015");
        ListView list;
        // The server answers one request at a time: holding it keeps the load pending.
        synchronized (server) {
            ActivityController<ResultDetailsActivity> screen = Robolectric.buildActivity(ResultDetailsActivity.class, details).setup();
            list = (ListView) screen.get().findViewById(R.id.resultDetailsList);
            // The activity is destroyed inside the hold, so the answer can only land on a
            // destroyed screen.
            screen.pause().stop().destroy();
        }
        // list was taken before teardown; an adapter appearing once the held reply arrives shows
        // the late answer is handled without a crash.
        waitFor(() -> list.getAdapter() != null);
    }

    @Test
    public void noResultsAndNoConnectionAreSaid() throws Exception {
        MainActivity main = launch();
        // After this restart the division page is expected to show no_result in its empty text
        // instead of rows.
        restartServer(LocalDate.of(2015, 1, 8), dataFile());
        ResultNowFragment results = openResults(main);
        waitFor(() -> {
            // Child fragment index 0 is taken as the division page; the poll repeats until it has
            // a view.
            Fragment division = results.getChildFragmentManager().getFragments().get(0);
            return division.getView() != null
                    && app.getString(R.string.no_result).equals(text(division.getView(), R.id.emptyText));
        });

        // Offline, a fresh results screen is expected to show no_internet in the same empty text.
        offline();
        ResultNowFragment again = openResults(main);
        waitFor(() -> !again.getChildFragmentManager().getFragments().isEmpty()
                && again.getChildFragmentManager().getFragments().get(0).getView() != null);
        assertEquals(app.getString(R.string.no_internet),
                text(again.getChildFragmentManager().getFragments().get(0).getView(), R.id.emptyText));
    }

    @Test
    public void aFailedListIsSaidAndFetchedAgainForItsNextView() throws Exception {
        MainActivity main = launch();
        server.stop();
        ResultNowFragment results = openResults(main);
        waitFor(() -> {
            Fragment division = results.getChildFragmentManager().getFragments().get(0);
            return division.getView() != null
                    && app.getString(R.string.load_failed).equals(text(division.getView(), R.id.emptyText));
        });

        restartServer(LocalDate.of(2015, 1, 8));
        ViewPager pager = (ViewPager) results.getView().findViewById(R.id.resultNowPager);
        // Paging two away and back brings the division page back into view, which must fetch again
        // now the server is up; 7 rows prove it did.
        pager.setCurrentItem(2, false);
        waitFor(() -> true);
        pager.setCurrentItem(0, false);
        assertEquals(7, listOf(results, ResultDivisionFragment.class, R.id.resultDivisionList).getAdapter().getCount());
    }

    @Test
    public void leavingBeforeTheListsComeIsSafe() throws Exception {
        MainActivity main = launch();
        restartServer(LocalDate.of(2015, 1, 8), dataFile());
        // The latch for the division request is taken first, so its completion is counted even
        // after the hold is released.
        CountDownLatch answered = finished("/division.php");
        // The server answers one request at a time: holding it keeps the lists' requests pending.
        synchronized (server) {
            ResultNowFragment results = openResults(main);
            waitFor(() -> !results.getChildFragmentManager().getFragments().isEmpty()
                    && results.getChildFragmentManager().getFragments().get(0).getView() != null);
            // Switching to row 1 replaces the results screen while its requests are still held.
            openRow(main, 1);
        }
        waitFor(() -> answered.getCount() == 0);
    }
}
