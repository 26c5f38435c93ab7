/*
 * Checks the settings screen opened from the main screen's settings button, plus the share button.
 * openSettings also checks that the action bar's theme gives light primary text, meaning luminance
 * above 0.5, and click calls a preference's click listener directly. Tests cover the result-view
 * summary following its value, the news checkbox reaching Utill.isNewsWant, the about page and
 * report mail intents, and the share chooser's text.
 */
package com.dranebex.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.TypedValue;

import com.dranebex.election.util.Utill;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    private SettingsActivity openSettings() throws InterruptedException {
        MainActivity main = launch();
        main.findViewById(R.id.settingsBtn).performClick();
        Intent settings = nextStarted(main);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        // the white header title sits on a dark bar, whose widgets take light text
        TypedValue text = new TypedValue();
        screen.getActionBar().getThemedContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, text, true);
        // resolveAttribute with true follows references, so resourceId names the color state list
        // whose default color is measured.
        int color = screen.getResources().getColorStateList(text.resourceId, null).getDefaultColor();
        // Luminance runs from 0 for black to 1 for white; above 0.5 counts as light.
        assertTrue(Color.luminance(color) > 0.5f);
        return screen;
    }

    private static void click(SettingsActivity settings, String key) {
        Preference button = settings.findPreference(key);
        // Calling the listener directly skips the preference screen's own click handling, so only
        // the app's listener runs.
        button.getOnPreferenceClickListener().onPreferenceClick(button);
    }

    @Test
    public void choicesShowTheirSummaryAndReachTheApp() throws Exception {
        setPreference("prefVoteResultView", "1");
        SettingsActivity settings = openSettings();
        ListPreference view = (ListPreference) settings.findPreference("prefVoteResultView");
        assertEquals("District", view.getSummary().toString());
        // Calling the change listener alone stores no value, so the summary turning to Province
        // shows that the listener itself updates it.
        assertTrue(view.getOnPreferenceChangeListener().onPreferenceChange(view, "2"));
        assertEquals("Province", view.getSummary().toString());

        ((CheckBoxPreference) settings.findPreference("prefVoteNews")).setChecked(true);
        // Checking the box is expected to write the shared preference that isNewsWant reads.
        assertTrue(Utill.isNewsWant(app));
    }

    @Test
    public void aboutAndReportOpenTheirScreens() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings, "prefVoteAboutButton");
        Intent about = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("http://election.vote-app.example/about.html", about.getDataString());

        click(settings, "prefVoteRportButton");
        Intent report = nextStarted(settings);
        // The report intent names a mail app's compose activity directly and carries the address
        // and subject as extras.
        assertEquals("com.google.android.gm.ComposeActivityGmail", report.getComponent().getClassName());
        assertEquals("support@vote-app.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Election - 2015 Android App", report.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareOffersTheAppsText() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.shareBtn).performClick();
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Presidential election of Sri Lanka live results 2015", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use LIVE ELECTION RESULTS"));
    }
}
