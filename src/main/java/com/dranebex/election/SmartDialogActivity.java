/*
 * Builds a SmartAlertDialogFragment and shows it as a dialog tagged "SHOW". The launching intent's
 * area, name, vote and party extras are copied under the same keys into a Bundle, which reaches
 * the fragment through setSmartBundle before show is called.
 */
package com.dranebex.election;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.dranebex.election.fragment.SmartAlertDialogFragment;

public class SmartDialogActivity extends ActionBarActivity {
    private SmartAlertDialogFragment sma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sma = new SmartAlertDialogFragment();
        Intent smartInt = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("area", smartInt.getStringExtra("area"));
        bundle.putString("name", smartInt.getStringExtra("name"));
        bundle.putString("vote", smartInt.getStringExtra("vote"));
        bundle.putString("party", smartInt.getStringExtra("party"));
        this.sma.setSmartBundle(bundle);
        this.sma.show(getSupportFragmentManager(), "SHOW");
    }
}
