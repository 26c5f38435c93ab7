/*
 * Shows a splash screen while a background task posts this device's id to the welcome endpoint,
 * copies the returned dashboard or election fields into static setters on Utill, and then opens
 * MainActivity. onCreate starts the task only when DetectConnection reports a network. Otherwise
 * it only shows a toast, and the screen stays put because nothing else navigates away. The task
 * runs onPreExecute, doInBackground and onPostExecute in that order. So the progress bar appears
 * before the request, and MainActivity opens only after the Utill values have been written.
 */
package com.dranebex.election;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dranebex.election.gcm.GcmServices;
import com.dranebex.election.services.DetectConnection;
import com.dranebex.election.services.JSONParser;
import com.dranebex.election.util.Constant;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends ActionBarActivity {
	private JSONParser jsonParser = new JSONParser();
	
	 private ProgressBar progBar;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call has to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		setContentView(R.layout.activity_splash);
		 
	
		progBar = (ProgressBar) findViewById(R.id.welcomeProgBar);
		
		// Without a connection no task is started, which also means onPostExecute never runs to
		// open MainActivity.
		if (DetectConnection.isNetworkAvailable(SplashActivity.this)) {
			new WelcomeDetailsLoad().execute();
		}else{
			Toast.makeText(getApplicationContext(),"No internet connection", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	
	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop so analytics records the span while this screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}
	

	class WelcomeDetailsLoad extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... args) {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("DEV_ID",
					GcmServices.getDeviceId(getApplicationContext())));

			// Sends DEV_ID as a POST parameter; the response's code field then decides which group
			// of Utill values gets filled.
			JSONObject json = jsonParser.makeHttpRequest("http://election-server.example/vote/welcome.php","POST", params);

			System.out.println("jSON "+json.toString());
			
			try {
				int success = json.getInt(Constant.TAG_CODE);

				// Code 1 fills the dashboard fields and forces the days value to "0". Code 2 fills
				// election title, date, days, message and subtitle. Any other code leaves Utill
				// untouched.
				if (success == 1) {
					Utill.setEle_days(String.valueOf(0));
					JSONArray dataRes = json.getJSONArray(Constant.TAG_DATA);
					int vote_whome = 0;

					// Every record writes to the same static setters, so when the array holds
					// several records only the last one's values remain.
					for (int i = 0; i < dataRes.length(); i++) {
						JSONObject c = dataRes.getJSONObject(i);
						String VOTED_STATE = c.getString(Constant.TAG_VOTED);
						// A "NO" vote state stores 19. Otherwise the stored value is the voted-to
						// field minus one, so "3" is saved as "2". A non-numeric field throws and
						// jumps to the catch block.
						if (VOTED_STATE.equals("NO")) {
							vote_whome = 19;
						} else {
							vote_whome = Integer.valueOf(c
									.getString(Constant.TAG_VOTED_TO_WHOME)) - 1;
						}
						
						Utill.setDash_title(c.getString(Constant.TAG_DASH_TITLE));
						Utill.setDash_animation_is(c.getString(Constant.TAG_DASH_ANIMATION));
						Utill.setDash_last(c.getString(Constant.TAG_DASH_LATS));
						Utill.setDash_more(c.getString(Constant.TAG_DASH_MORE));
						Utill.setEle_voted(c.getString(Constant.TAG_VOTED));

						Utill.setEle_voted_to_whome(String.valueOf(vote_whome));
						Utill.setDash_vote_part1(c.getString(Constant.TAG_DASH_VOTE1));
						Utill.setDash_part1(c.getString(Constant.TAG_DASH_PARTY1));
						Utill.setDash_vote_part2(c.getString(Constant.TAG_DASH_VOTE2));
						Utill.setDash_part2(c.getString(Constant.TAG_DASH_PARTY2));
						Utill.setDash_vote_part3(c.getString(Constant.TAG_DASH_VOTE3));
						Utill.setDash_part3(c.getString(Constant.TAG_DASH_PARTY3));
					}

				} else if (success == 2) {
					JSONArray dataRes = json.getJSONArray(Constant.TAG_DATA);
					int vote_whome = 0;
					for (int i = 0; i < dataRes.length(); i++) {
						JSONObject c = dataRes.getJSONObject(i);
						String VOTED_STATE = c.getString(Constant.TAG_VOTED);
						if (VOTED_STATE.equals("NO")) {
							vote_whome = 19;
						} else {
							vote_whome = Integer.valueOf(c
									.getString(Constant.TAG_VOTED_TO_WHOME)) - 1;
						}						
						Utill.setEle_title(c.getString(Constant.TAG_TITLE));
						Utill.setEle_date(c.getString(Constant.TAG_DATE));
						Utill.setEle_days(c.getString(Constant.TAG_DAYS));
						Utill.setEle_special_message(c.getString(Constant.TAG_MESSAGE));
						Utill.setEle_subtitle(c.getString(Constant.TAG_SUB_TITLE));
						Utill.setEle_voted(c.getString(Constant.TAG_VOTED));
						Utill.setEle_voted_to_whome(String.valueOf(vote_whome));
					}
				}

			} catch (Exception e) {
				// A missing key or bad number stops the copying at that record, and fields already
				// set keep their new values.
				System.out.println("Splash E "+e.toString());
				finish();
			}
			// The result is unused, because onPostExecute navigates the same way whatever it
			// receives.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);

			// This runs whether or not the response parsed, so MainActivity opens with whatever
			// Utill values were set by then.
			progBar.setVisibility(View.INVISIBLE);
			Intent nextInt = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(nextInt);							
			finish();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}
	}
}
