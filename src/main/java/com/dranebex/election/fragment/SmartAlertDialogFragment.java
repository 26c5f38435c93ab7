package com.dranebex.election.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dranebex.election.util.Utill;

/**
 * Shows a pushed result: the area, the candidate, the votes and the party. The party is a
 * candidate index into Utill's tables. Dismissing it closes the activity that hosts it.
 */
public class SmartAlertDialogFragment extends DialogFragment {
    private Bundle smartBundle;

    public void setSmartBundle(Bundle bundle) {
        this.smartBundle = bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int party = Integer.valueOf(smartBundle.getString("party"));
        return new AlertDialog.Builder(getActivity())
                .setIcon(Utill.profilePic[party])
                .setTitle(smartBundle.getString("area"))
                .setMessage(smartBundle.getString("name") + "\n"
                        + Utill.numFormat(smartBundle.getString("vote")) + " votes\n"
                        + Utill.party_names[party])
                .setPositiveButton("OK", null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
