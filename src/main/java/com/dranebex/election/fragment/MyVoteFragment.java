/*
 * Shows mobile vote results only when the device has a connection and Utill reports the value
 * "YES" for having voted; otherwise a status panel says why nothing is shown. onCreateView builds
 * the adapter over resultPojoAryList and binds the views, and onActivityCreated picks the path and
 * may start LoadVote. LoadVote clears the shared list on the UI thread, fills it and the total
 * from a POST request in the background, then attaches the adapter and shows the total or a
 * failure message.
 */
package com.dranebex.election.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranebex.election.R;
import com.dranebex.election.adapter.ResultDetailsAdapter;
import com.dranebex.election.pojo.ResultPojo;
import com.dranebex.election.services.DetectConnection;
import com.dranebex.election.services.JSONParser;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyVoteFragment extends Fragment {

    /**
     * Shared by the adapter and LoadVote: the task clears and refills this same list object, so
     * the adapter sees the rows without being handed a new list.
     */
    private List<ResultPojo> resultPojoAryList = new ArrayList<>();
    private ListView listView;
    private RelativeLayout mainViewRl;
    private RelativeLayout subViewRl;
    private TextView statusTv;
    private ProgressBar votePb;
    private ResultDetailsAdapter adapter;
    private TextView totalTitleTv;
    private TextView totalTv;
    /**
     * Set in the background before the success check, so it holds total_vote even when success is
     * not 1; onPostExecute reads it.
     */
    private String totalMyVote;

    private JSONParser jsonParser = new JSONParser();


    public MyVoteFragment newInstance() {
        MyVoteFragment fragment = new MyVoteFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_my_vote, container, false);

        // A new adapter is made for each view, but over the same list object.
        adapter = new ResultDetailsAdapter(getActivity(), resultPojoAryList);

        mainViewRl = (RelativeLayout) rootView.findViewById(R.id.mainView);
        subViewRl = (RelativeLayout) rootView.findViewById(R.id.subView);
        statusTv = (TextView) rootView.findViewById(R.id.nonetTv);
        votePb = (ProgressBar) rootView.findViewById(R.id.myVotePb);
        listView = (ListView) rootView.findViewById(R.id.myVoteResultList);
        totalTitleTv = (TextView) rootView.findViewById(R.id.reviewItemMessageTv);
        totalTv = (TextView) rootView.findViewById(R.id.myvoteTotalTv);

        totalTitleTv.setTypeface(Utill.getFont2(getActivity()));
        totalTv.setTypeface(Utill.getFont5(getActivity()));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (DetectConnection.isNetworkAvailable(getActivity())) {
            // Only the exact string "YES" counts; any other value shows the message and sends no
            // request.
            if (Utill.getEle_voted().equals("YES")) {
                subViewRl.setVisibility(View.GONE);
                new LoadVote().execute();
            } else {
                subViewRl.setVisibility(View.VISIBLE);
                statusTv.setText("You can't view mobile vote results. Please go candidate screen and give your vote for a candidate. It's totally secure your vote.");
            }
        } else {
            subViewRl.setVisibility(View.VISIBLE);
            statusTv.setText("No internet connection");
        }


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

    /**
     * Background Async Task to load the mobile vote results by making an HTTP request
     */
    class LoadVote extends AsyncTask<String, String, String> {

        /**
         * Stays 0 unless the catch sets 500, and doInBackground returns it as text, so the result
         * is always "0" or "500".
         */
        private int code;
        JSONObject json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            votePb.setVisibility(View.VISIBLE);
            resultPojoAryList.clear();
        }

        @Override
        protected String doInBackground(String... args) {

            // The request body carries no parameters.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            json = jsonParser.makeHttpRequest("http://election-data.example/vote/all_myvote.php", "POST", params);

            try {

                // This local shadows the field, so success only decides whether rows are read.
                // Example: success 0 and total_vote "1234" throw nothing, the list stays empty,
                // the task returns "0", and onPostExecute shows the formatted 1234 over an empty
                // list.
                int code = json.getInt("success");
                // total_vote must be present even on an unsuccessful answer, or the catch path
                // runs.
                totalMyVote = json.getString("total_vote");

                if (code == 1) {
                    // Getting array of vote results
                    JSONArray dataRes = json.getJSONArray("data");
                    for (int i = 0; i < dataRes.length(); i++) {
                        JSONObject jsonObj = dataRes.getJSONObject(i);
                        ResultPojo resultPojo = new ResultPojo();
                        // Every row needs all six keys. A missing key throws JSONException and
                        // ends the loop; rows added before it stay in the list while the task
                        // reports 500.
                        resultPojo.setName1st(jsonObj.getString("NAME"));
                        resultPojo.setVote1st(jsonObj.getString("VOTES"));
                        resultPojo.setPresentage1st(jsonObj.getString("PRESENTAGE"));
                        resultPojo.setPartyName(jsonObj.getString("PARTY"));
                        resultPojo.setPicUrl1st(jsonObj.getString("PROFILE_URL"));
                        resultPojo.setPartyUrl(jsonObj.getString("PARTY_URL"));

                        // Rows are appended to the list the adapter wraps, which onPreExecute
                        // cleared, so a rebuilt view does not show them twice.
                        resultPojoAryList.add(resultPojo);
                    }

                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                // Any failure lands here, including a null or malformed response or a missing key.
                this.code = 500;
            }

            return String.valueOf(this.code);
        }

        /**
         * Runs on the UI thread whatever the outcome; a failed load ("500") is said in the status
         * view. The adapter is attached here, after the background work has finished.
         */
        @Override
        protected void onPostExecute(String codeId) {
            super.onPostExecute(codeId);
            votePb.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            if (codeId.equals("500")) {
                subViewRl.setVisibility(View.VISIBLE);
                statusTv.setText(R.string.load_failed);
                return;
            }
            // Reached only when no exception occurred, so totalMyVote was set from the response;
            // on failure totalTv keeps its earlier text.
            totalTv.setText(Utill.numFormat(totalMyVote));
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
