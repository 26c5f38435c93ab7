package com.dranebex.election;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.election.appvolley.AppController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ElectionServer;

/**
 * Runs the app against a fresh server replacement, reached through the proxy settings that the
 * build gives the JVM. Each test's device is "device1" unless it says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ElectionServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setDevice("device1");
        restartServer(LocalDate.of(2015, 1, 8));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void restartServer(LocalDate electionDate) throws Exception {
        restartServer(electionDate, Paths.get("stubs/data/votes.txt"));
    }

    /** A replacement that holds the given data file; an empty one holds no candidates and no votes. */
    protected void restartServer(LocalDate electionDate, Path data) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new ElectionServer(Integer.getInteger("http.proxyPort"), data, electionDate);
    }

    /** A new, empty data file. */
    protected Path dataFile() throws Exception {
        Path data = Files.createTempFile("votes", ".txt");
        data.toFile().deleteOnExit();
        return data;
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected void setPreference(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /** Taps a drawer row (0-based) of the running MainActivity. */
    protected void openRow(MainActivity main, int row) throws InterruptedException {
        shadowOf((ListView) main.findViewById(R.id.listDrawer)).performItemClick(row);
        waitFor(() -> true);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected void setDevice(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Lets the main looper and the background work run until the condition holds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Waits until the manager holds a fragment of the type with a view, and returns it. */
    protected Fragment shown(FragmentManager fragments, Class<? extends Fragment> type) throws InterruptedException {
        Fragment[] shown = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : fragments.getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    shown[0] = f;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Counts down once the app's request to a URL with this ending has finished, answered or dropped. */
    protected CountDownLatch finished(String urlEnd) {
        CountDownLatch done = new CountDownLatch(1);
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith(urlEnd)) {
                done.countDown();
            }
        });
        return done;
    }

    /** The next activity that the given one started, or null. */
    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the app from its launcher and returns the MainActivity that the splash opens. */
    protected MainActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = nextStarted(splash)) != null);
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    }
}
