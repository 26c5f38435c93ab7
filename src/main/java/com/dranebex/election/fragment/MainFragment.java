/*
 * Shows the election header: a title, a subtitle, a date and a days line, each text taken from
 * Utill and given its own font. All of onCreateView runs in one try block, so any exception or
 * OutOfMemoryError there goes to Utill.restart with the argument 2.
 */
package com.dranebex.election.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranebex.election.R;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

public class MainFragment extends Fragment {

    /**
     * A field, so the catch path still returns a view: the one inflated now, or, if inflation
     * itself failed, the previous one or null on the first call.
     */
    private View rootView;

    public MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        try {

            rootView = inflater.inflate(R.layout.fragment_main, container, false);

            TextView titleTv = (TextView) rootView.findViewById(R.id.mainTitleTv);
            TextView subTitleTv = (TextView) rootView.findViewById(R.id.profileColorTv);
            TextView dateTv = (TextView) rootView.findViewById(R.id.mainEleDateTv);
            TextView daysTv = (TextView) rootView.findViewById(R.id.mainMoreDaysTv);

            titleTv.setText(Utill.getEle_title());
            subTitleTv.setText(Utill.getEle_subtitle());
            dateTv.setText(Utill.getEle_date());
            daysTv.setText(Utill.getEle_days());

            titleTv.setTypeface(Utill.getFont4(getActivity()));
            subTitleTv.setTypeface(Utill.getFont5(getActivity()));
            dateTv.setTypeface(Utill.getFont2(getActivity()));
            daysTv.setTypeface(Utill.getFont1(getActivity()));

        } catch (OutOfMemoryError | Exception e) {
            // Reached also by a missing view id, which shows up as a NullPointerException on the
            // setText calls.
            Utill.restart(getActivity(),2);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

}
