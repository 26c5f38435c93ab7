/*
 * Exercises push messages and device registration. push builds the RECEIVE broadcast from
 * key-value pairs, idles the main looper so receivers run, checks that GcmIntentService was
 * started and then runs its handleIntent directly. Tests cover one registration per install, a
 * registration retried at the next start after the server was down, NEWS, VOTE and REPLY messages
 * gated by their preferences, the notification each posts, separate tap intents for each, and the
 * screens those messages open.
 */
package com.dranebex.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dranebex.election.fragment.ReviewFragment;
import com.dranebex.election.gcm.GcmIntentService;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTest {

    /** Delivers a push as Android does: the RECEIVE broadcast, then the service it wakes. */
    private void push(String... extras) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // extras is read in pairs, key then value; an odd count throws
        // ArrayIndexOutOfBoundsException at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(push);
        // Idling the looper delivers the broadcast, whose receiver is expected to start the
        // service checked below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services without running them, so the recorded intent is
        // handled here on this thread.
        Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void theFirstStartRegistersOnce() throws Exception {
        launch();
        // The first launch is expected to send a token beginning with gcm- for device1.
        waitFor(() -> server.registration("device1") != null);
        assertTrue(server.registration("device1").startsWith("gcm-"));

        // After this restart the assert below expects device1 to be absent, so the second launch
        // must not register again.
        restartServer(LocalDate.of(2015, 1, 8));
        launch();
        // The sleep gives any registration this launch might start time to reach the server before
        // its absence is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(server.registration("device1"));
    }

    @Test
    public void aRegistrationTheServerMissedIsSentAtTheNextStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] main = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        waitFor(() -> (main[0] = nextStarted(splash)) != null);
        server.stop();
        // The main screen starts with the server down, so its registration attempt fails.
        Robolectric.buildActivity(MainActivity.class, main[0]).setup();
        // AsyncTask runs its work in turn, so this runs once the registration's work is done.
        CountDownLatch tried = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tried::countDown);
        tried.await();
        // The looper is then idled so the task's main-thread completion runs before the server
        // comes back.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        restartServer(LocalDate.of(2015, 1, 8));
        // This later start is expected to notice the missed registration and send it.
        launch();
        waitFor(() -> server.registration("device1") != null);
    }

    @Test
    public void newsIsStoredNotifiedAndShownInMessages() throws Exception {
        MainActivity main = launch();
        openRow(main, 5);
        assertEquals("You do not have any messages!", ShadowToast.getTextOfLatestToast());

        push("MSG_TYPE", "NEWS", "MESSAGE_TITLE", "Polls close at four", "MESSAGE_INFO", "Counting starts tonight.",
                "MESSAGE_PIC_URL", "http://votes.example/vote/images/news.png");
        // With prefVoteNews off, the message posts no notification, yet the Messages screen still
        // shows it later.
        assertTrue(notifications().isEmpty());
        setPreference("prefVoteNews", true);
        push("MSG_TYPE", "NEWS", "MESSAGE_TITLE", "Polls close at four", "MESSAGE_INFO", "Counting starts tonight.",
                "MESSAGE_PIC_URL", "http://votes.example/vote/images/news.png");
        assertEquals("Election News", title(notifications().get(0)));

        openRow(main, 5);
        Intent messages = nextStarted(main);
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        MessageActivity shown = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
        assertEquals("Polls close at four", text(shown, R.id.messageTitleTv));
        assertEquals("Counting starts tonight.", text(shown, R.id.messageTextTv));
    }

    @Test
    public void aResultAlertOpensTheDialogWhenALockScreenAlertIsOn() throws Exception {
        String[] result = { "MSG_TYPE", "VOTE", "AREA_NAME", "Kandy", "CANDIDATE_NAME", "Maithripala Sirisena",
                "OBTAIN_VOTES", "63931", "PARTY_ID", "8" };
        push(result);
        // Without prefVoteSound a VOTE push starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        setPreference("prefVoteSound", true);
        push(result);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartDialogActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("New Result Kandy", title(notifications().get(0)));

        SmartDialogActivity dialogActivity = Robolectric.buildActivity(SmartDialogActivity.class, alert).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kandy", shadowOf(dialog).getTitle().toString());
        // The message puts the name, the comma-grouped votes and the party name looked up from
        // PARTY_ID 8 on separate lines.
        assertEquals("Maithripala Sirisena\n63,931 votes\nNew Democratic Front", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(dialogActivity::isFinishing);
    }

    @Test
    public void aReplyAfterAResultAlertKeepsItsOwnTap() throws Exception {
        setPreference("prefVoteSound", true);
        setPreference("prefVoteReview", true);
        push("MSG_TYPE", "VOTE", "AREA_NAME", "Kandy", "CANDIDATE_NAME", "Maithripala Sirisena",
                "OBTAIN_VOTES", "63931", "PARTY_ID", "8");
        push("MSG_TYPE", "REPLY", "MESSAGE_TITLE", "Review", "MESSAGE_INFO", "Someone answered you");
        for (Notification n : notifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            // Only the reply's tap intent may carry showReply=YES and the result's carries none,
            // so each notification keeps its own tap; the title is the assert message, which shows
            // which notification failed.
            assertEquals(title(n), title(n).equals("New Reply") ? "YES" : null, tap.getStringExtra("showReply"));
        }
        // Two notifications show that the reply did not replace the result alert.
        assertEquals(2, notifications().size());
    }

    @Test
    public void aReplyIsNotifiedAndOpensTheReviewBoard() throws Exception {
        setPreference("prefVoteReview", true);
        push("MSG_TYPE", "REPLY", "MESSAGE_TITLE", "Review", "MESSAGE_INFO", "Someone answered you");
        assertEquals("New Reply", title(notifications().get(0)));
        MainActivity main = launch();
        // Launching after a reply opens the review board as the main content.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ReviewFragment);
    }
}
