/*
 * Loads the 1994 past results as a JSON array over Volley, turns each element into a ResultPojo
 * and lists them, or shows a status panel when offline, when no rows arrived, or when the request
 * failed. onCreate clears the load flag, onCreateView builds the views and a fresh adapter, and
 * onActivityCreated then starts a fetch or redraws from rows already held. callWebServices picks
 * the endpoint from the selected area type, and its callbacks finish through changeView or the
 * failure panel. Rows live in a fragment field, so they outlast a recreated view.
 */
package com.dranebex.election.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dranebex.election.R;
import com.dranebex.election.adapter.PastResultListAdapter;
import com.dranebex.election.appvolley.AppController;
import com.dranebex.election.pojo.ResultPojo;
import com.dranebex.election.services.DetectConnection;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PastResult1994Fragment extends Fragment {
    /**
     * Parsed rows are appended here and never removed. Every adapter built in onCreateView wraps
     * this same list, so a new view shows rows already fetched.
     */
    private List<ResultPojo> resultPojoAryList = new ArrayList<ResultPojo>();
    private PastResultListAdapter adapter;
    private ProgressDialog pDialog;
    private ListView listView;
    private Button showWebBtn;
    private TextView statusTv;
    private LinearLayout pastView;
    /**
     * Set when a fetch starts, cleared in onCreate and when it fails. A recreated view therefore
     * reuses the fetched rows instead of requesting them again.
     */
    private boolean isDataLoaded;

    /**
     * Endpoint for the next request. callWebServices overwrites it for type ids 0, 1 and 2; any
     * other id keeps the last value, which is the division address on a first call.
     */
    private String URL = "http://votes.example/vote/results/division_1994.php";


    /**
     * Returns a new fragment with no arguments set; it is an instance method and does not change
     * the receiver.
     */
    public PastResult1994Fragment newInstance() {
        PastResult1994Fragment pastResFrag = new PastResult1994Fragment();
        return pastResFrag;
    }

    /**
     * Runs before onActivityCreated, which relies on the views found here being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_past_year_result, container, false);
        // A new adapter for each view, over the shared row list. It reaches the ListView only when
        // changeView attaches it.
        adapter = new PastResultListAdapter(getActivity(), resultPojoAryList);
        listView = (ListView)rootView.findViewById(R.id.pastYearList);
        showWebBtn = (Button)rootView.findViewById(R.id.showBtn);
        statusTv = (TextView)rootView.findViewById(R.id.pastYearStatusTv);
        pastView = (LinearLayout) rootView.findViewById(R.id.pastNotFoundLayout);
        showWebBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is fixed for this year, whatever area type is selected.
                Utill.openWebpage(getActivity(), "http://votes.example/vote/pdf/presedental_1994.pdf");

            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDataLoaded = false;
    }

    /**
     * Offline shows the no_internet panel, a first online pass starts a fetch, and a later online
     * pass redraws from held rows.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (DetectConnection.isNetworkAvailable(getActivity())) {
            if (!isDataLoaded) {
                isDataLoaded = true;
                callWebServices();

            } else {
                changeView();

            }
        } else {
            // The load flag is not touched here, so if no fetch has started yet, a later online
            // pass still starts one.
            listView.setVisibility(View.GONE);
            pastView.setVisibility(View.VISIBLE);

            statusTv.setText(getResources().getString(R.string.no_internet));

        }
    }

    /**
     * Example: three parsed rows give a count of 3 and show the list; an empty array, or one where
     * every element failed to parse, gives 0 and shows the no_past_result text.
     */
    public void changeView() {
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            pastView.setVisibility(View.VISIBLE);

            statusTv.setText(getResources().getString(R.string.no_past_result));

        } else {
            listView.setVisibility(View.VISIBLE);
            pastView.setVisibility(View.GONE);

            // This is where the current view's adapter is first bound, since onCreateView does not
            // bind it.
            listView.setAdapter(adapter);
        }
    }

    public void callWebServices() {
        // The list is shown before the response arrives. changeView settles the final state once
        // rows are parsed.
        listView.setVisibility(View.VISIBLE);
        pastView.setVisibility(View.GONE);

        // Pick the endpoint for the selected area type
        int selectedTypeId = Utill.getSelectedTypeId();
        // Example: id 2 selects the province address, while an id of 3 matches no branch and the
        // previous URL is sent.
        if (selectedTypeId == 0) {
            URL = "http://votes.example/vote/results/division_1994.php";

        } else if (selectedTypeId == 1) {
            URL = "http://votes.example/vote/results/district_1994.php";

        } else if (selectedTypeId == 2) {
            URL = "http://votes.example/vote/results/province_1994.php";

        }
        // A new dialog is made on each call. hidePDialog nulls the field afterwards, so a later
        // dismiss does nothing.
        pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading Result...");
        pDialog.show();

        // Creating volley request obj
        JsonArrayRequest resultReq = new JsonArrayRequest(URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed before parsing, so the dialog closes even if every element
                        // throws.
                        hidePDialog();

                        // Parsing json
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                // getString throws JSONException when a key is absent, which skips
                                // only this element and the loop continues. Example: five elements
                                // with one lacking "vote3" add four rows.
                                JSONObject obj = response.getJSONObject(i);
                                ResultPojo resultPojo = new ResultPojo();
                                resultPojo.setId(obj.getString("id"));
                                resultPojo.setAreaTitle(obj.getString("title"));

                                resultPojo.setName1st(obj.getString("name1"));
                                resultPojo.setVote1st(obj.getString("vote1"));
                                resultPojo.setPresentage1st(obj.getString("percentage1"));
                                resultPojo.setPicUrl1st(obj.getString("picture1"));
                                resultPojo.setPartyUrl1st(obj.getString("party1"));

                                resultPojo.setName2nd(obj.getString("name2"));
                                resultPojo.setVote2nd(obj.getString("vote2"));
                                resultPojo.setPresentage2nd(obj.getString("percentage2"));
                                resultPojo.setPicUrl2nd(obj.getString("picture2"));
                                resultPojo.setPartyUrl2nd(obj.getString("party2"));

                                resultPojo.setName3rd(obj.getString("name3"));
                                resultPojo.setVote3rd(obj.getString("vote3"));
                                resultPojo.setPresentage3rd(obj.getString("percentage3"));
                                resultPojo.setPicUrl3rd(obj.getString("picture3"));
                                resultPojo.setPartyUrl3rd(obj.getString("party3"));


                                // adding result to the results list
                                resultPojoAryList.add(resultPojo);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        adapter.notifyDataSetChanged();
                        // Runs after the whole array is read, so the choice between list and panel
                        // sees the final row count.
                        changeView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
                // The panel says so, and the next view of this instance fetches again.
                isDataLoaded = false;
                listView.setVisibility(View.GONE);
                pastView.setVisibility(View.VISIBLE);
                statusTv.setText(getResources().getString(R.string.load_failed));

            }
        });

        // Adding request to request queue
        resultReq.setTag(this);
        // The tag set just above is what lets cancelAll(this) in onDestroy find this request.
        AppController.getInstance().addToRequestQueue(resultReq);
    }


    /**
     * The null check makes repeat calls do nothing, as when onDestroy follows a callback that
     * already dismissed the dialog.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The answer to a pending request would come to a detached fragment, so it is dropped.
        AppController.getInstance().getRequestQueue().cancelAll(this);
        hidePDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop; both report the hosting activity to the tracker.
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}
