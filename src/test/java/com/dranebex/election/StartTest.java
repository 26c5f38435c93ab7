package com.dranebex.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranebex.election.fragment.DashboardFragment;
import com.dranebex.election.fragment.MainFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void liveResultsOpenTheDashboardWithTheLeadingThree() throws Exception {
        MainActivity main = launch();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(home instanceof DashboardFragment);
        // the replacement's island totals put candidates 7, 8 and 3 ahead; the flag is "FALSE"
        assertEquals("Mahinda Rajapaksa", text(main, R.id.dashNameTv1));
        assertEquals("Maithripala Sirisena", text(main, R.id.dashNameTv2));
        assertEquals("Duminda Nagamuwa", text(main, R.id.dashNameTv3));
        assertEquals("311489", text(main, R.id.dashVoteTv1));
        assertEquals("Leading candidates", text(main, R.id.dashTitleTv));
        System.out.println("Started: " + main.getClass().getSimpleName() + " on " + home.getClass().getSimpleName()
                + ": " + text(main, R.id.dashTitleTv) + ", 1. " + text(main.getWindow().getDecorView(), R.id.dashNameTv1) + " "
                + text(main, R.id.dashVoteTv1) + ", " + text(main.getWindow().getDecorView(), R.id.dashMoreTv));
    }

    @Test
    public void withNoVotesCountedTheLeadersRotateWithoutVotes() throws Exception {
        Path noVotes = dataFile();
        Files.write(noVotes, List.of("candidates 2015|Anuruddha Polgampola;A.S.P. Liyanage;Baththaramulla Seelarathana Thera"));
        restartServer(LocalDate.of(2015, 1, 8), noVotes);
        MainActivity main = launch();
        assertEquals(View.GONE, main.findViewById(R.id.dashVoteTv1).getVisibility());
        // the second step of the rotation swaps the first two
        waitFor(() -> text(main, R.id.dashNameTv1).equals("A.S.P. Liyanage"));
        assertEquals("Anuruddha Polgampola", text(main, R.id.dashNameTv2));

        // leaving the dashboard stops its rotation
        TextView first = (TextView) main.findViewById(R.id.dashNameTv1);
        openRow(main, 1);
        String shown = first.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown, first.getText().toString());
    }

    @Test
    public void beforeTheElectionTheCountdownShows() throws Exception {
        LocalDate date = LocalDate.now().plusDays(12);
        restartServer(date);
        MainActivity main = launch();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
        assertEquals("Presidential Election", text(main, R.id.mainTitleTv));
        assertEquals(date.toString(), text(main, R.id.mainEleDateTv));
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), date)), text(main, R.id.mainMoreDaysTv));
    }

    @Test
    public void offlineToastsAndStaysOnTheSplash() throws Exception {
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(splash));
    }
}
