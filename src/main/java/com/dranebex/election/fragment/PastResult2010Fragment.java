/*
 * Shows the 2010 past results for the area type chosen through Utill (division, district or
 * province) as a list, fetched once per fragment instance as a JSON array through the shared
 * Volley queue. onActivityCreated either fetches, redraws the rows already held, or shows the
 * no-connection panel. callWebServices selects the URL, shows a progress dialog and queues the
 * request. Its success listener appends parsed rows to resultPojoAryList and calls changeView,
 * which picks between the list and the not-found panel. The list and the flag live as long as the
 * fragment rather than its view, and onDestroy cancels the pending request by its tag.
 */
package com.dranebex.election.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

public class PastResult2010Fragment extends Fragment {

	/**
	 * The adapter wraps this same list, so rows reach the screen by being added here and then
	 * announced with notifyDataSetChanged. Nothing clears it, so it only grows.
	 */
	private List<ResultPojo> resultPojoAryList = new ArrayList<ResultPojo>();
	/**
	 * Overwritten in callWebServices for ids 0 to 2, so this starting value matters only for any
	 * other id.
	 */
	private String URL = "http://vote-results.example/vote/results/division_2010.php";
	private PastResultListAdapter adapter;
	/**
	 * Set to null by hidePDialog once dismissed, which turns a repeat call into a no-op.
	 */
	private ProgressDialog pDialog;
	private ListView listView;
	private LinearLayout pastView;
	private Button showWebBtn;
	private TextView statusTv;
	/**
	 * Set to true before the request is sent, so a later onActivityCreated only redraws; a failed
	 * request sets it back to false.
	 */
	private boolean isDataLoaded;

	/**
	 * Returns a new fragment with no arguments set; the instance it is called on plays no part.
	 */
	public PastResult2010Fragment newInstance() {
		PastResult2010Fragment fragment = new PastResult2010Fragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View rootView = inflater.inflate(
				R.layout.fragment_past_year_result, container, false);
		
		// Each new view gets a new adapter over the same list field, so rows fetched for an
		// earlier view come back when changeView attaches it.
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
				// Starts an ACTION_VIEW intent for a web page of 2010 provincial results, handled
				// by whatever app opens web links. It does not depend on the fetch.
				getActivity()
				.startActivity(
						new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.slelections.gov.lk/presidential2010/province.html")));
			}
		});

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a new fragment instance resets the flag, so a new view for the same instance does
		// not fetch again.
		isDataLoaded = false;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When offline the flag is not changed, so a later call made with a network still fetches
		// if no request was sent before.
		if (DetectConnection.isNetworkAvailable(getActivity())) {
			if(!isDataLoaded){
				isDataLoaded = true;
				callWebServices();
			}else{
				// Rows are held already or a request is pending. While pending, the empty panel
				// can show until the response calls changeView.
				changeView();
			}
		} else {
			listView.setVisibility(View.GONE);
			pastView.setVisibility(View.VISIBLE);
			statusTv.setText(getResources().getString(R.string.no_internet));
		}
	}
	
	public void changeView(){
		// The adapter is set on the ListView only here, so the list is blank until rows are parsed
		// or the view is redrawn. A count of 0, from an empty array or from elements that all
		// failed to parse, shows the no-past-result panel.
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

		// Showing the list area first hides any panel left from an earlier pass.
		listView.setVisibility(View.VISIBLE);
		pastView.setVisibility(View.GONE);

		// 0 = division, 1 = district, 2 = province
		int position = Utill.getSelectedTypeId();
		// Example: id 2 picks the province URL for 2010. Ids outside 0 to 2 leave the field's
		// current URL in place.
		if(position == 0){
			URL = "http://vote-results.example/vote/results/division_2010.php";
		}else if(position == 1){
			URL = "http://vote-results.example/vote/results/district_2010.php";
		}else if(position == 2){
			URL = "http://vote-results.example/vote/results/province_2010.php";
		}

		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading Result...");
		pDialog.show();

		// Creating volley request obj
		JsonArrayRequest resultReq = new JsonArrayRequest(URL,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// The dialog is dismissed before parsing, so it closes whatever the parse
						// yields.
						hidePDialog();
						// Parsing json
						for (int i = 0; i < response.length(); i++) {
							// A missing key makes getString throw JSONException, and only that
							// element is skipped because it is never added. Example: four elements
							// with one lacking party3 give three rows.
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
						// The shared list changed, so the adapter is told before changeView reads
						// its count.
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
		// The tag set just above is what onDestroy passes to cancelAll.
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
		// A cancelled request calls neither listener, so any dialog still showing is dismissed
		// here.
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
