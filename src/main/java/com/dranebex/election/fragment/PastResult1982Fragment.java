/*
 * Lists past result rows, each with an area title and the first three candidates, fetched as a
 * JSON array through the app's Volley queue. Utill.getSelectedTypeId picks the division, district
 * or province endpoint, and the button opens a fixed PDF. onActivityCreated either fetches, or
 * shows rows this instance already loaded through changeView, or shows a no-internet panel. The
 * response listener fills the shared list and calls changeView, and the error listener shows a
 * failure panel. Requests are tagged with the fragment, so onDestroy can cancel them and close the
 * progress dialog.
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

public class PastResult1982Fragment extends Fragment {

    /**
     * Outlives the views and is never cleared, so rows from one successful fetch are kept. The
     * isDataLoaded gate in onActivityCreated keeps a second successful fetch from appending the
     * same rows again.
     */
    private List<ResultPojo> resultPojoAryList = new ArrayList<>();
    private ListView listView;
    private Button showWebBtn;
    private PastResultListAdapter adapter;
    private TextView statusTv;
    private LinearLayout pastView;
    /**
     * Starts at the division endpoint and is overwritten on each fetch. A type id other than 0, 1
     * or 2 keeps whichever endpoint was used last.
     */
    private String URL = "http://election-data.example/vote/results/division_1982.php";
    private ProgressDialog pDialog;
    /**
     * Reset in onCreate and when a request fails. When the view is rebuilt for the same fragment
     * instance, the loaded rows are shown again instead of refetched; after a failed request the
     * rebuilt view fetches again.
     */
    private boolean isDataLoaded;

    public PastResult1982Fragment newInstance() {
        PastResult1982Fragment fragment = new PastResult1982Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_past_year_result, container, false);

        // Each view gets a new adapter over the same list, and changeView attaches it, so a
        // rebuilt view shows rows fetched for an earlier view.
        adapter = new PastResultListAdapter(getActivity(), resultPojoAryList);
        listView = (ListView) rootView.findViewById(R.id.pastYearList);
        showWebBtn = (Button) rootView.findViewById(R.id.showBtn);
        statusTv = (TextView) rootView.findViewById(R.id.pastYearStatusTv);
        pastView = (LinearLayout) rootView.findViewById(R.id.pastNotFoundLayout);

        showWebBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The PDF address is the same whatever type id is selected.
                Utill.openWebpage(getActivity(), "http://election-data.example/vote/pdf/presedental_1982.pdf");
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isDataLoaded = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The connection check comes first, so an offline rebuilt view shows the no-internet panel
        // even when rows are loaded. isDataLoaded is left unchanged for the next view.
        if (DetectConnection.isNetworkAvailable(getActivity())) {

            if (!isDataLoaded) {
                // Set before the request is queued, so a view rebuilt while it is pending starts
                // no second request. That view goes to changeView and shows the empty-results
                // panel until the response calls changeView again.
                isDataLoaded = true;

                callWebServices();//Load web URL

            } else {
                changeView();
            }

        } else {
            listView.setVisibility(View.GONE);
            pastView.setVisibility(View.VISIBLE);
            statusTv.setText(getResources().getString(R.string.no_internet));
        }

    }


    public void changeView() {
        // An empty list after a successful response shows the no-past-result panel rather than a
        // blank list. Examples are a server array with no rows, or one in which every row lacks a
        // key.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            pastView.setVisibility(View.VISIBLE);
            statusTv.setText(getResources().getString(R.string.no_past_result));
        } else {
            listView.setVisibility(View.VISIBLE);
            pastView.setVisibility(View.GONE);
            // The adapter is attached here, not in onCreateView, so the list gets it only once
            // there are rows.
            listView.setAdapter(adapter);
        }
    }


    public void callWebServices() {
        // Hides any panel left by an earlier failure or offline view while the new request loads.
        listView.setVisibility(View.VISIBLE);
        pastView.setVisibility(View.GONE);

        int typeId = Utill.getSelectedTypeId();
        if (typeId == 0) {
            URL = "http://election-data.example/vote/results/division_1982.php";
        } else if (typeId == 1) {
            URL = "http://election-data.example/vote/results/district_1982.php";
        } else if (typeId == 2) {
            URL = "http://election-data.example/vote/results/province_1982.php";
        }

        // Each fetch shows a new dialog; hidePDialog closes it when either listener runs or the
        // fragment is destroyed.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading Result...");
        pDialog.show();

        // Creating volley request obj
        JsonArrayRequest resultReq = new JsonArrayRequest(URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        hidePDialog();

                        // Parsing json
                        for (int i = 0; i < response.length(); i++) {

                            // The try covers one row. The row is added only after all its reads
                            // succeed, so a row missing any key is skipped whole and the loop goes
                            // on.
                            try {

                                JSONObject jsonObj = response.getJSONObject(i);
                                ResultPojo resultPojo = new ResultPojo();
                                resultPojo.setId(jsonObj.getString("id"));
                                resultPojo.setAreaTitle(jsonObj.getString("title"));

                                resultPojo.setName1st(jsonObj.getString("name1"));
                                resultPojo.setVote1st(jsonObj.getString("vote1"));
                                resultPojo.setPresentage1st(jsonObj.getString("percentage1"));
                                resultPojo.setPicUrl1st(jsonObj.getString("picture1"));
                                resultPojo.setPartyUrl1st(jsonObj.getString("party1"));

                                resultPojo.setName2nd(jsonObj.getString("name2"));
                                resultPojo.setVote2nd(jsonObj.getString("vote2"));
                                resultPojo.setPresentage2nd(jsonObj.getString("percentage2"));
                                resultPojo.setPicUrl2nd(jsonObj.getString("picture2"));
                                resultPojo.setPartyUrl2nd(jsonObj.getString("party2"));

                                resultPojo.setName3rd(jsonObj.getString("name3"));
                                resultPojo.setVote3rd(jsonObj.getString("vote3"));
                                resultPojo.setPresentage3rd(jsonObj.getString("percentage3"));
                                resultPojo.setPicUrl3rd(jsonObj.getString("picture3"));
                                resultPojo.setPartyUrl3rd(jsonObj.getString("party3"));


                                resultPojoAryList.add(resultPojo);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Volley calls its listeners on the main thread, so the adapter and views
                        // can be touched here.
                        adapter.notifyDataSetChanged();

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
        // The tag set just above is this fragment, which is what cancelAll(this) in onDestroy
        // matches.
        AppController.getInstance().addToRequestQueue(resultReq);

    }


    private void hidePDialog() {
        // The null check makes repeat calls harmless. The first call dismisses the dialog and
        // clears the field, and later calls do nothing. This matters because onDestroy calls it
        // after a listener may already have.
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
        // Reports the host activity's start and stop to EasyTracker in step with this fragment's
        // lifecycle.
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}
