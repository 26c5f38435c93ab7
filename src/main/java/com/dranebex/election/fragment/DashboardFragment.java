/*
 * Shows three candidates, each with a picture, a full name and, in the still layout, a vote
 * figure, under a title and two more text lines, all read from Utill. onCreateView binds the views
 * and fonts. onActivityCreated then calls showAnim. showAnim either fills the slots at once or
 * starts a timer that moves the candidates between slots. When the timer runs out it calls
 * showAnim again, so the rotation repeats until onDestroyView cancels the timer held in the field.
 */
package com.dranebex.election.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.election.R;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

public class DashboardFragment extends Fragment {

    /**
     * Tick counter for the rotation: onTick raises it to 1, 2 or 3 and resets it to 0 on 3, so one
     * cycle is three ticks (6 seconds at the 2000 ms interval). As a field it keeps its value when
     * showAnim starts a new timer, so the cycle resumes where it stopped.
     */
    private int next = 0;

    private ImageView profIv_1;
    private ImageView profIv_2;
    private ImageView profIv_3;
    private TextView nameTv_1;
    private TextView nameTv_2;
    private TextView nameTv_3;

    private TextView voteTv_1;
    private TextView voteTv_2;
    private TextView voteTv_3;

    private TextView title_tv;
    private TextView more_tv;
    private TextView last_tv;

    /** The running rotation, cancelled with the view that it turns. */
    private CountDownTimer timer;

    public DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        profIv_1 = (ImageView) rootView.findViewById(R.id.dashProfIv1);
        profIv_2 = (ImageView) rootView.findViewById(R.id.dashProfIv2);
        profIv_3 = (ImageView) rootView.findViewById(R.id.dashProfIv3);

        nameTv_1 = (TextView) rootView.findViewById(R.id.dashNameTv1);
        nameTv_2 = (TextView) rootView.findViewById(R.id.dashNameTv2);
        nameTv_3 = (TextView) rootView.findViewById(R.id.dashNameTv3);

        voteTv_1 = (TextView) rootView.findViewById(R.id.dashVoteTv1);
        voteTv_2 = (TextView) rootView.findViewById(R.id.dashVoteTv2);
        voteTv_3 = (TextView) rootView.findViewById(R.id.dashVoteTv3);

        title_tv = (TextView) rootView.findViewById(R.id.dashTitleTv);
        last_tv = (TextView) rootView.findViewById(R.id.dashLastTv);
        more_tv = (TextView) rootView.findViewById(R.id.dashMoreTv);

        // The names share one font, and the title has its own. The first vote figure uses a
        // different font from the other two.
        nameTv_1.setTypeface(Utill.getFont1(getActivity()));
        nameTv_2.setTypeface(Utill.getFont1(getActivity()));
        nameTv_3.setTypeface(Utill.getFont1(getActivity()));

        voteTv_1.setTypeface(Utill.getFont4(getActivity()));
        voteTv_2.setTypeface(Utill.getFont5(getActivity()));
        voteTv_3.setTypeface(Utill.getFont5(getActivity()));

        title_tv.setTypeface(Utill.getFont3(getActivity()));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // showAnim writes to the views bound in onCreateView, so it must run after them.
        showAnim();
    }


    public void showAnim() {

        // Each Dash_part value is a decimal string used as one index into profilePic,
        // candidate_first_names and candidate_last_names, so a part of "2" picks entry 2 of each.
        // A non-numeric string throws NumberFormatException, and an index past an array's end
        // throws ArrayIndexOutOfBoundsException; neither is caught here.
        int profile1 = Utill.profilePic[Integer.valueOf(Utill.getDash_part1())];
        int profile2 = Utill.profilePic[Integer.valueOf(Utill.getDash_part2())];
        int profile3 = Utill.profilePic[Integer.valueOf(Utill.getDash_part3())];

        String fname1 = Utill.candidate_first_names[Integer.valueOf(Utill.getDash_part1())];
        String fname2 = Utill.candidate_first_names[Integer.valueOf(Utill.getDash_part2())];
        String fname3 = Utill.candidate_first_names[Integer.valueOf(Utill.getDash_part3())];

        String lname1 = Utill.candidate_last_names[Integer.valueOf(Utill.getDash_part1())];
        String lname2 = Utill.candidate_last_names[Integer.valueOf(Utill.getDash_part2())];
        String lname3 = Utill.candidate_last_names[Integer.valueOf(Utill.getDash_part3())];

        title_tv.setText(Utill.getDash_title());
        more_tv.setText(Utill.getDash_more());
        last_tv.setText(Utill.getDash_last());

        // Only the exact string "FALSE" gives the still layout; any other value, "false" included,
        // starts the rotation.
        if (Utill.getDash_animation_is().equals("FALSE")) {

            profIv_1.setImageResource(profile1);
            profIv_2.setImageResource(profile2);
            profIv_3.setImageResource(profile3);

            nameTv_1.setText(fname1 + " " + lname1);
            nameTv_2.setText(fname2 + " " + lname2);
            nameTv_3.setText(fname3 + " " + lname3);

            // Vote figures appear only in this branch; in the rotating branch every tick sets all
            // three to GONE.
            voteTv_1.setVisibility(View.VISIBLE);
            voteTv_2.setVisibility(View.VISIBLE);
            voteTv_3.setVisibility(View.VISIBLE);

            voteTv_1.setText(Utill.getDash_vote_part1());
            voteTv_2.setText(Utill.getDash_vote_part2());
            voteTv_3.setText(Utill.getDash_vote_part3());

        } else {

            // Rotates the three candidates between the slots on every tick
            timer = new CountDownTimer(20000, 2000) {
                // With a 20000 ms run and a 2000 ms interval the timer ticks about ten times, a
                // little over three cycles, before onFinish.
                @Override
                public void onTick(long millisUntilFinished) {
                    next = next + 1;
                    voteTv_1.setVisibility(View.GONE);
                    voteTv_2.setVisibility(View.GONE);
                    voteTv_3.setVisibility(View.GONE);

                    // Arrangement by count: 1 puts candidates 1, 2, 3 into slots 1, 2, 3; 2 swaps
                    // the first two to give 2, 1, 3; 3 gives 3, 2, 1 and resets the counter, so
                    // the next tick shows 1, 2, 3 again.
                    if (next == 1) {


                        profIv_1.setImageResource(profile1);
                        profIv_2.setImageResource(profile2);
                        profIv_3.setImageResource(profile3);

                        nameTv_1.setText(fname1 + " " + lname1);
                        nameTv_2.setText(fname2 + " " + lname2);
                        nameTv_3.setText(fname3 + " " + lname3);


                    } else if (next == 2) {

                        profIv_2.setImageResource(profile1);
                        profIv_1.setImageResource(profile2);
                        profIv_3.setImageResource(profile3);

                        nameTv_2.setText(fname1 + " " + lname1);
                        nameTv_1.setText(fname2 + " " + lname2);
                        nameTv_3.setText(fname3 + " " + lname3);

                    } else if (next == 3) {
                        next = 0;

                        profIv_3.setImageResource(profile1);
                        profIv_2.setImageResource(profile2);
                        profIv_1.setImageResource(profile3);

                        nameTv_3.setText(fname1 + " " + lname1);
                        nameTv_2.setText(fname2 + " " + lname2);
                        nameTv_1.setText(fname3 + " " + lname3);

                    }

                }

                @Override
                public void onFinish() {
                    // Going through showAnim re-reads every Utill value, so changed data shows on
                    // the next run. It also replaces the timer field, so onDestroyView cancels the
                    // current timer.
                    showAnim();
                }
            }.start();

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts its own rotation in onActivityCreated.
        if (timer != null) {
            // timer stays null while only the still layout has been shown, hence the check.
            timer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the host activity's start and stop to EasyTracker in step with this fragment's
        // own onStart and onStop.
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}
