/*
 * callMyVote posts DEV_ID and CANDIDATE_ID through JSONParser in doInBackground. Then
 * onPostExecute, on the main thread, reads the reply's code and toasts its "message" field.
 */
package com.dranebex.election.services;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dranebex.election.util.Constant;
import com.dranebex.election.util.Utill;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends this device's mobile vote off the UI thread and shows the server's message. An accepted
 * vote is recorded in Utill at once.
 */
public class MyVote {

    public static void callMyVote(final Context context, final String deviceId, final String candidateId) {
        // With the default execute, AsyncTasks run one at a time on a single background thread, so
        // two calls are sent in the order they were made.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... args) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("DEV_ID", deviceId));
                params.add(new BasicNameValuePair("CANDIDATE_ID", candidateId));
                return new JSONParser().makeHttpRequest("http://election-server.example/vote/my_vote.php", "POST", params);
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                try {
                    // A null reply from a failed request throws here and reaches the catch. A
                    // reply whose "success" is missing or not numeric does the same, and either
                    // case shows the fallback toast.
                    if (json.getInt(Constant.TAG_CODE) == 1) {
                        Utill.setEle_voted("YES");
                        Utill.setEle_voted_to_whome(candidateId);
                    }
                    Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, "Your vote was not sent.", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
