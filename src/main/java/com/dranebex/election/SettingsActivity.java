/*
 * Shows the app settings screen from an XML preference resource chosen by platform version. It
 * keeps the result-view list preference's summary equal to its chosen entry label. The about
 * preference opens a web page in a viewer, and the report preference opens a prefilled email
 * compose screen. Analytics start and stop calls bracket the span in which the screen is visible.
 */
package com.dranebex.election;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        overridePendingTransition(R.anim.from_left, R.anim.from_right);
        // The header is set only from GINGERBREAD on; any exception there is printed and the
        // screen still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                Utill.setHeaderName(getActionBar(), getApplicationContext(), "Settings", "");
            }
        } catch (Exception e) {
            System.out.println("settings Error " + e.toString());
        }
        // Before HONEYCOMB the settings_v7 resource is loaded, otherwise settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            addPreferencesFromResource(R.xml.settings_v7);
        } else {
            addPreferencesFromResource(R.xml.settings);
        }
        final ListPreference listPreference = (ListPreference) findPreference("prefVoteResultView");
        // Finds the stored value among the list's values; -1 means no match and leaves the summary
        // null. A value equal to the second entry value gives index 1, and the second entry label
        // becomes the summary.
        int index = listPreference.findIndexOfValue(listPreference.getValue());
        listPreference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String stringValue = newValue.toString();
                if (preference instanceof ListPreference) {
                    int index2 = listPreference.findIndexOfValue(stringValue);
                    preference.setSummary(index2 >= 0 ? listPreference.getEntries()[index2] : null);
                } else {
                    preference.setSummary(stringValue);
                }
                // Returning true lets the new value be saved once the summary has been updated to
                // its label.
                return true;
            }
        });
        Preference aboutBtn = findPreference("prefVoteAboutButton");
        Preference termsBtn = findPreference("prefVoteTermsButton");
        Preference reportBtn = findPreference("prefVoteRportButton");
        aboutBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                SettingsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://election.vote-app.example/about.html")));
                return true;
            }
        });
        reportBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    // The explicit class name sends the intent to one mail app's compose screen,
                    // with recipient, subject and opening body text filled in.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("plain/text");
                    sendIntent.setData(Uri.parse("support@vote-app.example"));
                    sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vote-app.example"});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Election - 2015 Android App");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "This is to inform you, ");
                    SettingsActivity.this.startActivity(sendIntent);
                    return true;
                }
                // Below GINGERBREAD the click is reported as unhandled and nothing opens.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
