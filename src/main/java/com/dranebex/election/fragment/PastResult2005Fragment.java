/*
 * Shows the 2005 past results for the area type chosen through Utill (division, district or
 * province) as a list, fetched once per fragment instance as a JSON array through the shared
 * Volley queue. onActivityCreated chooses between fetching, redrawing what is already held, or
 * showing the no-connection panel. callWebServices picks the URL, shows a progress dialog and
 * queues the request. Its success listener fills resultPojoAryList and hands off to changeView,
 * which switches between the list and the not-found panel. The flag, the list and the adapter's
 * data outlive the view, so a recreated view is redrawn from memory, and onDestroy cancels the
 * request by the tag it was queued with.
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

public class PastResult2005Fragment extends Fragment {

	/**
	 * Rows parsed from the response. The adapter wraps this same list, so adding to it and then
	 * calling notifyDataSetChanged is how rows reach the screen. Nothing clears it, so it only
	 * grows.
	 */
	private List<ResultPojo> resultPojoAryList = new ArrayList<ResultPojo>();
	/**
	 * callWebServices replaces this with the URL for the selected area type, so this first value
	 * is used only when the selected id is none of 0, 1 or 2.
	 */
	private String URL = "http://vote-results.example/vote/results/division_2005.php";
	private PastResultListAdapter adapter;
	/**
	 * Created for each request and set to null by hidePDialog, so a second dismiss does nothing.
	 */
	private ProgressDialog pDialog;
	private ListView listView;
	private LinearLayout pastView;
	private Button showWebBtn;
	private TextView statusTv;
	/**
	 * Set to true before the request is sent, so later onActivityCreated calls only redraw the
	 * current list; a failed request sets it back to false.
	 */
	private boolean isDataLoaded;

	/**
	 * Returns a new fragment with no arguments set; nothing is taken from the instance it is
	 * called on.
	 */
	public PastResult2005Fragment newInstance() {
		PastResult2005Fragment fragment = new PastResult2005Fragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View rootView = inflater.inflate(
				R.layout.fragment_past_year_result, container, false);

		// A new adapter is made each time the view is created, but it wraps the same list field,
		// so rows fetched for an earlier view appear again once changeView attaches it.
		adapter = new PastResultListAdapter(getActivity(),
				resultPojoAryList);

		listView = (ListView) rootView.findViewById(R.id.pastYearList);
		showWebBtn = (Button) rootView.findViewById(R.id.showBtn);
		statusTv = (TextView) rootView.findViewById(R.id.pastYearStatusTv);
		pastView = (LinearLayout) rootView
				.findViewById(R.id.pastNotFoundLayout);

		showWebBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the 2005 results document through Utill, whatever the outcome of the
				// fetch.
				Utill.openWebpage(
						getActivity(),
						"http://vote-results.example/vote/pdf/presedental_2005.pdf");
				}
		});

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset only when the fragment instance is created, so a new view for the same instance
		// skips the fetch.
		isDataLoaded = false;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Connectivity is checked on every call. When offline the flag is left as it was, so a
		// later call made with a network still fetches if nothing was sent before.
		if (DetectConnection.isNetworkAvailable(getActivity())) {
			if(!isDataLoaded){
				isDataLoaded = true;
				callWebServices();
			}else{
				// Either the rows are held already or a request is in flight. In the second case
				// the empty panel may show until the response calls changeView again.
				changeView();
			}
		} else {
			listView.setVisibility(View.GONE);
			pastView.setVisibility(View.VISIBLE);
			statusTv.setText(getResources().getString(R.string.no_internet));
		}
	}

	public void changeView(){
		// Only here is the adapter set on the ListView, so the list stays blank until a response
		// is parsed or the view is redrawn. An empty array, or one whose every element failed to
		// parse, gives the no-past-result panel.
		if (adapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			pastView.setVisibility(View.VISIBLE);
			statusTv.setText(getResources().getString(
					R.string.no_past_result));
		}else{
			listView.setVisibility(View.VISIBLE);
			pastView.setVisibility(View.GONE);
			listView.setAdapter(adapter);
		}
	}

	public void callWebServices() {

		// The list area is shown while loading so that any panel left from an earlier pass is
		// hidden.
		listView.setVisibility(View.VISIBLE);
		pastView.setVisibility(View.GONE);

		// 0 = division, 1 = district, 2 = province
		int position = Utill.getSelectedTypeId();
		// Example: id 1 picks the district URL for 2005. An id outside 0 to 2 keeps whatever URL
		// the field already held.
		if(position == 0){
			URL = "http://vote-results.example/vote/results/division_2005.php";
		}else if(position == 1){
			URL = "http://vote-results.example/vote/results/district_2005.php";
		}else if(position == 2){
			URL = "http://vote-results.example/vote/results/province_2005.php";
		}

		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading Result...");
		pDialog.show();

		// Creating volley request obj
		JsonArrayRequest resultReq = new JsonArrayRequest(URL,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// Dismissed before parsing so the dialog closes whatever the parse yields.
						hidePDialog();
						// Parsing json
						for (int i = 0; i < response.length(); i++) {
							// getString throws JSONException when a key is missing, which skips
							// only that element, because the partly filled object is dropped
							// before it is added. Example: three elements with the second lacking
							// vote2 give two rows.
							try {

								JSONObject jsonObj = response
										.getJSONObject(i);
								ResultPojo resultPojo = new ResultPojo();
								resultPojo.setId(jsonObj.getString("id"));
								resultPojo.setAreaTitle(jsonObj
										.getString("title"));
								resultPojo.setName1st(jsonObj
										.getString("name1"));
								resultPojo.setVote1st(jsonObj
										.getString("vote1"));
								resultPojo.setPresentage1st(jsonObj
										.getString("percentage1"));
								resultPojo.setPicUrl1st(jsonObj
										.getString("picture1"));
								resultPojo.setPartyUrl1st(jsonObj
										.getString("party1"));

								resultPojo.setName2nd(jsonObj
										.getString("name2"));
								resultPojo.setVote2nd(jsonObj
										.getString("vote2"));
								resultPojo.setPresentage2nd(jsonObj
										.getString("percentage2"));
								resultPojo.setPicUrl2nd(jsonObj
										.getString("picture2"));
								
								resultPojo.setPartyUrl2nd(jsonObj
										.getString("party2"));

								resultPojo.setName3rd(jsonObj
										.getString("name3"));
								resultPojo.setVote3rd(jsonObj
										.getString("vote3"));
								resultPojo.setPresentage3rd(jsonObj
										.getString("percentage3"));
								resultPojo.setPicUrl3rd(jsonObj
										.getString("picture3"));
								resultPojo.setPartyUrl3rd(jsonObj
										.getString("party3"));
								
								resultPojoAryList.add(resultPojo);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The adapter must learn that the shared list changed before changeView
						// reads its count and attaches it.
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
		// Adding request to volley request queue
		resultReq.setTag(this);
		// Queued with this fragment as its tag, which is the tag onDestroy passes to cancelAll.
		AppController.getInstance().addToRequestQueue(resultReq);
	}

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
		// A cancelled request runs neither listener, so a dialog still showing is dismissed here.
		hidePDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Report the start to the analytics tracker
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	}
}
