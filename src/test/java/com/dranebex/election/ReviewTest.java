/*
 * Checks the review board on drawer row index 4: send types a message into reviewTv, taps the send
 * button and returns the board's list. Tests cover a review coming back with a five-capital-letter
 * author tag that ends in You only on the sending device, replying through a tapped row's dialog,
 * refusing a short message, a failed send keeping its text, and the offline empty text.
 */
package com.dranebex.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReviewTest extends AppTest {

    private ListView send(MainActivity main, String review) throws InterruptedException {
        ((TextView) main.findViewById(R.id.reviewTv)).setText(review);
        main.findViewById(R.id.reviewSendBtn).performClick();
        return (ListView) main.findViewById(R.id.reviewListView);
    }

    @Test
    public void aSentReviewComesBackMarkedAsOwnOnlyOnThisDevice() throws Exception {
        MainActivity main = launch();
        openRow(main, 4);
        ListView list = send(main, "Count every vote");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Count every vote", text(list.getChildAt(0), R.id.reviewItemMessageTv));
        // The name is five capitals, a space and You; from device2 the same row ends in a bare
        // space, so ownership follows the device.
        assertTrue(text(list.getChildAt(0), R.id.reviewItemNameTv).matches("[A-Z]{5} You"));

        setDevice("device2");
        openRow(main, 4);
        ListView other = (ListView) main.findViewById(R.id.reviewListView);
        waitFor(() -> other.getChildCount() == 1);
        assertTrue(text(other.getChildAt(0), R.id.reviewItemNameTv).matches("[A-Z]{5} "));
    }

    @Test
    public void aTappedReviewIsAnsweredWithAReply() throws Exception {
        MainActivity main = launch();
        openRow(main, 4);
        ListView list = send(main, "Count every vote");
        waitFor(() -> list.getChildCount() == 1);
        String author = text(list.getChildAt(0), R.id.reviewItemNameTv);
        String date = text(list.getChildAt(0), R.id.reviewItemDate);

        // Tapping a row opens a dialog whose EditText hint quotes the author and date the reply
        // answers.
        shadowOf(list).performItemClick(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("@ " + author + " " + date + ",", input.getHint().toString());
        input.setText("Agreed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 2);
        // The reply lands at row 0, ahead of the review it answers, and repeats the quoted hint in
        // its reply line.
        View reply = list.getChildAt(0);
        assertEquals("Agreed", text(reply, R.id.reviewItemMessageTv));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.reviewItemReplyTv).getVisibility());
        assertEquals("@ " + author + " " + date + ",", text(reply, R.id.reviewItemReplyTv));
    }

    @Test
    public void aShortMessageIsRefusedAndOfflineIsSaid() throws Exception {
        MainActivity main = launch();
        openRow(main, 4);
        // Hi is expected to be refused as too short, so nothing is sent and the list stays empty.
        ListView list = send(main, "Hi");
        waitFor(() -> true);
        assertEquals("Need a message.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getChildCount());

        server.stop();
        send(main, "Count every vote");
        // Waiting for the toast to change means the failed send's message has replaced the
        // refusal.
        waitFor(() -> !"Need a message.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Could not send your review.", ShadowToast.getTextOfLatestToast());
        // The text stays in the box after a failed send, so it can be sent again.
        assertEquals("Count every vote", text(main, R.id.reviewTv));

        offline();
        openRow(main, 4);
        assertEquals("No internet connection", text(main, R.id.emptyText));
    }
}
