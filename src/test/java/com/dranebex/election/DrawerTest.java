/*
 * Drives the main screen's navigation drawer and action-bar header through the activity's own key,
 * click and back handlers. The first test checks the drawer's six row titles in adapter order,
 * then opens and closes the drawer with two menu key presses, polling until the slide settles each
 * time. The second test picks the second row, reads the custom header's two titles and confirms
 * that the exit dialog finishes the activity.
 */
package com.dranebex.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTest {

    @Test
    public void drawerListsSixRowsAndTheMenuKeyTogglesIt() throws Exception {
        MainActivity main = launch();
        ListView list = (ListView) main.findViewById(R.id.listDrawer);
        String[] titles = { "Results Now", "Candidates", "My Vote", "Past Results", "Speaking of the Nation", "Messages" };
        // Counting first makes a missing or extra row fail before any title is read.
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.layoutDrawer);
        View panel = main.findViewById(R.id.linearDrawer);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // settled runs first, so each poll steps the slide before the open state is read.
        waitFor(() -> settled(drawer) && drawer.isDrawerOpen(panel));
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        waitFor(() -> settled(drawer) && !drawer.isDrawerOpen(panel));
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as a frame would. */
    private static boolean settled(DrawerLayout drawer) {
        drawer.computeScroll();
        // Returning true leaves the wait's outcome to the check after the && in the caller.
        return true;
    }

    @Test
    public void headerShowsTheRowsTitleAndBackAsksToExit() throws Exception {
        MainActivity main = launch();
        // Row index 1 is the Candidates row from the first test's list, which the subtitle below
        // must echo.
        shadowOf((ListView) main.findViewById(R.id.listDrawer)).performItemClick(1);
        // The condition is already true, so this call only serves for whatever waitFor runs before
        // its first check.
        waitFor(() -> true);
        View header = main.getSupportActionBar().getCustomView();
        assertEquals("Presidential Election | 2015", ((TextView) header.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Candidates", ((TextView) header.findViewById(R.id.subTitleText)).getText().toString());

        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit App", shadowOf(exit).getTitle().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
    }
}
