/*
 * Shows a list of result rows for one division, district or province, chosen by the launching
 * intent. onCreate reads the TYPE, ID, TITLE and TITLE_BAR extras, picks the endpoint by TYPE,
 * sets the header, builds the adapter over resultPojoAryList and starts LoadList. LoadList sends a
 * GET with the id and appends one ResultPojo per element of the response's data array. Its result
 * string is "500" on failure. The progress dialog is created in onPreExecute and dismissed through
 * hidePDialog when loading ends or when the activity is destroyed.
 */
package com.dranebex.election;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.dranebex.election.adapter.ResultDetailsAdapter;
import com.dranebex.election.pojo.ResultPojo;
import com.dranebex.election.services.JSONParser;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResultDetailsActivity extends ActionBarActivity {
    private String URL;
    /**
     * Stays 0 unless parsing fails, when LoadList sets it to 500; it is returned as the task's
     * result string.
     */
    private int code;
    private JSONObject json;
    private ListView listView;
    private ResultDetailsAdapter adapter;
    private ProgressDialog pDialog;
    private String selectedId;
    /**
     * Rows parsed by LoadList are appended to this list, the one handed to the adapter in
     * onCreate.
     */
    private List<ResultPojo> resultPojoAryList = new ArrayList<>();
    private JSONParser jsonParser = new JSONParser();

    /**
     * Fetches rows off the UI thread. The adapter is attached to the list only in onPostExecute,
     * after the dialog is dismissed; a failed load is said in a toast.
     */
    class LoadList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ResultDetailsActivity.this.pDialog = new ProgressDialog(ResultDetailsActivity.this);
            ResultDetailsActivity.this.pDialog.setMessage("Loading All Results...");
            ResultDetailsActivity.this.pDialog.setCancelable(false);
            ResultDetailsActivity.this.pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("id", ResultDetailsActivity.this.selectedId));
            ResultDetailsActivity.this.json = ResultDetailsActivity.this.jsonParser.makeHttpRequest(ResultDetailsActivity.this.URL, "GET", params);
            try {
                // The response needs an integer "success" and a string "title". The title is read
                // and discarded, but a missing one still throws. A null response or either missing
                // key ends in the catch with code 500. Only success 1 reads rows; any other value
                // leaves the list empty and shows no toast.
                int code = ResultDetailsActivity.this.json.getInt("success");
                ResultDetailsActivity.this.json.getString("title");
                if (code == 1) {
                    JSONArray dataRes = ResultDetailsActivity.this.json.getJSONArray("data");
                    for (int i = 0; i < dataRes.length(); i++) {
                        // Each element must have name, vote, percentage and picture. A missing key
                        // stops the loop, keeps the rows already added and reports 500. The
                        // picture string is stored as the party name.
                        JSONObject jsonObj = dataRes.getJSONObject(i);
                        ResultPojo resultPojo = new ResultPojo();
                        resultPojo.setName1st(jsonObj.getString("name"));
                        resultPojo.setVote1st(jsonObj.getString("vote"));
                        resultPojo.setPresentage1st(jsonObj.getString("percentage"));
                        resultPojo.setPartyName(jsonObj.getString("picture"));
                        ResultDetailsActivity.this.resultPojoAryList.add(resultPojo);
                    }
                    ResultDetailsActivity.this.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                ResultDetailsActivity.this.code = 500;
            }
            // Returns the field, not the local code read above, so a successful load yields "0".
            return String.valueOf(ResultDetailsActivity.this.code);
        }

        @Override
        protected void onPostExecute(String code) {
            super.onPostExecute(code);
            hidePDialog();
            if (code.equals("500")) {
                Toast.makeText(ResultDetailsActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
            // The adapter is attached even after a failure, so any rows parsed before the error
            // still show.
            ResultDetailsActivity.this.listView.setAdapter(ResultDetailsActivity.this.adapter);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.from_left, R.anim.from_right);
        setContentView(R.layout.activity_result_details);
        Intent resInte = getIntent();
        String type = resInte.getStringExtra("TYPE");
        this.selectedId = resInte.getStringExtra("ID");
        String titleTxt = resInte.getStringExtra("TITLE");
        String titleBarTitle = resInte.getStringExtra("TITLE_BAR");
        // Only these three types set URL; any other value leaves it null.
        if (type.equals("DIVISION")) {
            this.URL = "http://vote-app.example/vote/results/division_all.php";
        } else if (type.equals("DISTRICT")) {
            this.URL = "http://vote-app.example/vote/results/district_all.php";
        } else if (type.equals("PROVINCE")) {
            this.URL = "http://vote-app.example/vote/results/province_all.php";
        }
        Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), titleBarTitle, type + " - " + titleTxt);
        // The adapter must exist before LoadList starts, since doInBackground refers to it.
        this.adapter = new ResultDetailsAdapter(this, this.resultPojoAryList);
        this.listView = (ListView) findViewById(R.id.resultDetailsList);
        new LoadList().execute();
    }

    /**
     * Nulling the field after dismiss makes later calls do nothing, since both onPostExecute and
     * onDestroy call this.
     */
    private void hidePDialog() {
        if (this.pDialog != null) {
            this.pDialog.dismiss();
            this.pDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the activity is destroyed before the task
        // finishes.
        hidePDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
