/*
 * Lists the 2015 results by district, fetched once per fragment instance as a JSON array from a
 * fixed URL through the shared Volley queue, and opens ResultDetailsActivity for a tapped row.
 * onActivityCreated decides whether to fetch, redraw held rows or show the no-connection text.
 * callWebServices shows an inline progress bar and queues the request. Its success listener
 * appends parsed rows to resultPojoAryList, which the adapter wraps, and then calls changeView to
 * show either the list or the empty text. The list and the flag outlive the view, and onDestroy
 * cancels the pending request by the tag it was queued with.
 */
package com.dranebex.election.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dranebex.election.R;
import com.dranebex.election.ResultDetailsActivity;
import com.dranebex.election.adapter.ResultListAdapter;
import com.dranebex.election.appvolley.AppController;
import com.dranebex.election.pojo.ResultPojo;
import com.dranebex.election.services.DetectConnection;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultDistrictFragment extends Fragment {

	/**
	 * Shared with the adapter and never cleared, so each successful response adds rows to it.
	 */
	private List<ResultPojo> resultPojoAryList = new ArrayList<ResultPojo>();
	
	private ResultListAdapter adapter;

	private ListView listView;
	private ProgressBar loadingPb;
	private TextView emptTv;
	/**
	 * Set to true before the request is sent, so later onActivityCreated calls only redraw; a
	 * failed request sets it back to false.
	 */
	private boolean isDataLoaded;

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(
				R.layout.fragment_result_district, container, false);

		// A new adapter is made for each view over the same list, so rows fetched earlier are
		// shown again on a redraw.
		adapter = new ResultListAdapter(getActivity(),
				resultPojoAryList);
		
		listView = (ListView) rootView.findViewById(R.id.resultDistrictList);
		loadingPb = (ProgressBar) rootView.findViewById(R.id.resultDistPg);
		emptTv = (TextView) rootView.findViewById(R.id.emptyText);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The id and title are read back from the tapped row's own TextViews, so the
				// adapter has to fill resultIdTv and resultCityTitleTv for every row.
				String area_title = ((TextView) view
						.findViewById(R.id.resultCityTitleTv)).getText()
						.toString();
				String area_id = ((TextView) view.findViewById(R.id.resultIdTv))
						.getText().toString();
				
				Intent resultDetailsInte = new Intent(getActivity(),
						ResultDetailsActivity.class);
				// The details screen gets the area type as the fixed string DISTRICT, plus the
				// row's id and title and a title-bar text.
				resultDetailsInte.putExtra("TYPE", "DISTRICT");
				resultDetailsInte.putExtra("ID", area_id);
				resultDetailsInte.putExtra("TITLE", area_title);
				
				resultDetailsInte.putExtra("TITLE_BAR",
						"Presidential Election - 2015");
				startActivity(resultDetailsInte);
			}
		});

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset only when the fragment instance is created, so a new view for the same instance
		// does not fetch again.
		isDataLoaded = false;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Connectivity is checked each time. Offline, the flag stays as it was, so a later call
		// made with a network still fetches if no request was sent.
		if (DetectConnection.isNetworkAvailable(getActivity())) {
			
			if(!isDataLoaded){
				isDataLoaded = true;
				callWebServices();
			}else{
				changeView();
			}
		} else {
			// Only the text is shown here; the list's visibility is left as it was.
			emptTv.setVisibility(View.VISIBLE);
			emptTv.setText(getResources().getString(R.string.no_internet));
		}
	}

	public void changeView() {
		// The adapter is attached only here, so the list stays blank until rows are parsed or the
		// view is redrawn. An empty array, or elements that all failed to parse, show the
		// no-result text.
		if (adapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			emptTv.setVisibility(View.VISIBLE);
			emptTv.setText(getResources().getString(R.string.no_result));
		} else {
			listView.setVisibility(View.VISIBLE);
			emptTv.setVisibility(View.GONE);
			listView.setAdapter(adapter);
		}
	}

	public void callWebServices() {

		// Stays visible until one of the two listeners calls hidePDialog.
		loadingPb.setVisibility(View.VISIBLE);

		// Creating volley request obj
		JsonArrayRequest resultReq = new JsonArrayRequest(
				"http://vote-results.example/vote/results/district.php",
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						hidePDialog();
						// Parsing json
						for (int i = 0; i < response.length(); i++) {
							// getString throws JSONException for a missing key, and that element
							// is skipped because it is never added. Example: five elements with
							// one lacking title give four rows.
							try {

								JSONObject jsonObj = response.getJSONObject(i);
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
										.getString("picture1"));

								resultPojo.setName2nd(jsonObj
										.getString("name2"));
								resultPojo.setVote2nd(jsonObj
										.getString("vote2"));
								resultPojo.setPresentage2nd(jsonObj
										.getString("percentage2"));
								resultPojo.setPicUrl2nd(jsonObj
										.getString("picture2"));
								resultPojo.setPartyUrl2nd(jsonObj
										.getString("picture2"));

								resultPojo.setName3rd(jsonObj
										.getString("name3"));
								resultPojo.setVote3rd(jsonObj
										.getString("vote3"));
								resultPojo.setPresentage3rd(jsonObj
										.getString("percentage3"));
								resultPojo.setPicUrl3rd(jsonObj
										.getString("picture3"));
								resultPojo.setPartyUrl3rd(jsonObj
										.getString("picture3"));

								resultPojoAryList.add(resultPojo);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The adapter is told the shared list changed before changeView reads its
						// count and attaches it.
						adapter.notifyDataSetChanged();
						changeView();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hidePDialog();
						// The text says so, and the next view of this instance fetches again.
						isDataLoaded = false;
						// The list's visibility is not changed here; only the text is shown.
						emptTv.setVisibility(View.VISIBLE);
						emptTv.setText(getResources().getString(R.string.load_failed));
						
					}
				});
		// Adding request to volley request queue
		resultReq.setTag(this);
		// The tag set just above is the one onDestroy passes to cancelAll.
		AppController.getInstance().addToRequestQueue(resultReq);
	}

	private void hidePDialog() {
		// Hides the inline progress bar; there is no dialog in this fragment. Hiding an already
		// hidden bar changes nothing, so onDestroy can call it in any state.
		loadingPb.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// The answer to a pending request would come to a detached fragment, so it is dropped.
		AppController.getInstance().getRequestQueue().cancelAll(this);
		// A cancelled request runs neither listener, so the bar is hidden here instead.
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
