/*
 * Works the same way as the division list but for provinces: it reads its own layout, list and
 * progress views, requests the province result array, and sends "PROVINCE" as the type when a row
 * is opened. The fragment-held list and the loaded flag keep fetched rows across view rebuilds,
 * and the callbacks hand the parsed rows to changeView. The request is tagged with the fragment so
 * onDestroy can cancel it, and onStart and onStop pair analytics start and stop for the host
 * activity.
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

public class ResultProvinceFragment extends Fragment {

    /**
     * Lives as long as the fragment, so each new adapter made in onCreateView sees the rows
     * already fetched.
     */
    private List<ResultPojo> resultPojoAryList = new ArrayList<>();
    private ListView listView;
    private ProgressBar loadingPb;
    private TextView emptTv;
    private ResultListAdapter adapter;
    /**
     * Guards against sending the request twice: set when the fetch begins, cleared only on
     * failure.
     */
    private boolean isDataLoaded;

    public ResultProvinceFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result_province, container, false);

        // Rebuilt with every view, wrapping the same list; it reaches the ListView only through
        // changeView.
        adapter = new ResultListAdapter(getActivity(), resultPojoAryList);

        listView = (ListView) rootView.findViewById(R.id.resultProvinceList);
        loadingPb = (ProgressBar) rootView.findViewById(R.id.resultProvPg);
        emptTv = (TextView) rootView.findViewById(R.id.emptyText);

        // Id and title are read from the clicked row's text views, not looked up by position, so
        // those views must stay in the row layout.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                String area_title = ((TextView) view.findViewById(R.id.resultCityTitleTv)).getText().toString();
                String area_id = ((TextView) view.findViewById(R.id.resultIdTv)).getText().toString();

                Intent resultDetailsInte = new Intent(getActivity(), ResultDetailsActivity.class);
                // "PROVINCE" tells the details screen to treat ID as a province.
                resultDetailsInte.putExtra("TYPE", "PROVINCE");
                resultDetailsInte.putExtra("ID", area_id);
                resultDetailsInte.putExtra("TITLE", area_title);
                resultDetailsInte.putExtra("TITLE_BAR", "Presidential Election - 2015");
                startActivity(resultDetailsInte);
            }
        });


        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh instance starts unfetched; a view rebuilt on the same instance keeps the
        // flag.
        isDataLoaded = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views exist here because onCreateView has already run. With no connection the flag is
        // not touched, so nothing is lost for a later attempt.
        if (DetectConnection.isNetworkAvailable(getActivity())) {
            if (!isDataLoaded) {
                // Marked before sending, so another view created while the request is pending
                // redraws instead of fetching again.
                isDataLoaded = true;
                callWebServices();
            } else {
                changeView();
            }
        } else {
            emptTv.setVisibility(View.VISIBLE);
            emptTv.setText(getResources().getString(R.string.no_internet));
        }
    }

    public void changeView(){
        // Zero rows, for example from an empty array or one where every element failed to parse,
        // swap the list for the no-result text; one or more rows do the reverse.
        if(adapter.getCount() == 0){
            listView.setVisibility(View.GONE);
            emptTv.setVisibility(View.VISIBLE);
            emptTv.setText(getResources().getString(R.string.no_result));
        } else{
            listView.setVisibility(View.VISIBLE);
            emptTv.setVisibility(View.GONE);
            // The adapter is attached only once there are rows to show.
            listView.setAdapter(adapter);
        }
    }

    public void callWebServices() {

        // Only the progress bar is shown here; the message view keeps whatever it last showed
        // until a callback changes it.
        loadingPb.setVisibility(View.VISIBLE);

        final JsonArrayRequest resultReq = new JsonArrayRequest("http://election-results.example/vote/results/province.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Volley calls back on the main thread, so the views can be changed
                        // directly.
                        hidePDialog();
                        // Parsing json
                        for (int i = 0; i < response.length(); i++) {
                            // Each element has its own try, so one bad element, such as one
                            // missing "name3", is skipped while the rest of the array is still
                            // added.
                            try {
                                JSONObject jsonObj = response.getJSONObject(i);
                                ResultPojo resultPojo = new ResultPojo();
                                // getString converts numeric values to text, so every field, votes
                                // and percentages included, is stored as a string.
                                resultPojo.setId(jsonObj.getString("id"));
                                resultPojo.setAreaTitle(jsonObj.getString("title"));

                                resultPojo.setName1st(jsonObj.getString("name1"));
                                resultPojo.setVote1st(jsonObj.getString("vote1"));
                                resultPojo.setPresentage1st(jsonObj.getString("percentage1"));
                                resultPojo.setPicUrl1st(jsonObj.getString("picture1"));
                                resultPojo.setPartyUrl1st(jsonObj.getString("picture1"));

                                resultPojo.setName2nd(jsonObj.getString("name2"));
                                resultPojo.setVote2nd(jsonObj.getString("vote2"));
                                resultPojo.setPresentage2nd(jsonObj.getString("percentage2"));
                                resultPojo.setPicUrl2nd(jsonObj.getString("picture2"));
                                resultPojo.setPartyUrl2nd(jsonObj.getString("picture2"));

                                resultPojo.setName3rd(jsonObj.getString("name3"));
                                resultPojo.setVote3rd(jsonObj.getString("vote3"));
                                resultPojo.setPresentage3rd(jsonObj.getString("percentage3"));
                                resultPojo.setPicUrl3rd(jsonObj.getString("picture3"));
                                resultPojo.setPartyUrl3rd(jsonObj.getString("picture3"));
                                // adding result to results list
                                resultPojoAryList.add(resultPojo);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        adapter.notifyDataSetChanged();
                        // Chooses between the list and the message only after the whole array is
                        // processed.
                        changeView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hidden before the failure text is set, so the bar does not spin beside it.
                hidePDialog();
                // The text says so, and the next view of this instance fetches again.
                isDataLoaded = false;
                emptTv.setVisibility(View.VISIBLE);
                emptTv.setText(getResources().getString(R.string.load_failed));

            }
        });
        // Adding request to request queue
        resultReq.setTag(this);
        // Tagging with this fragment ties the request to onDestroy's cancelAll(this).
        AppController.getInstance().addToRequestQueue(resultReq);
    }

    private void hidePDialog() {
        // Shared by both callbacks and onDestroy.
        loadingPb.setVisibility(View.GONE);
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
        //report the activity start to analytics
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        //stop the analytics tracking
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}
