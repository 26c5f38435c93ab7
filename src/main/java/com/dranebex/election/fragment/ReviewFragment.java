/*
 * Shows a list of reviews fetched from the server and lets the user post a new review or reply to
 * one. onActivityCreated starts LoadReview when the network is up. LoadReview posts to
 * load_comment.php, turns each comment into a map in reviewAryLst and binds that list to the
 * ListView through MySimpleAdapter. The send button and a tap on a row both build the same
 * five-string array (message, author, reply id, type, candidate id) for SendReview. SendReview
 * posts to add_comment.php and, when the server answers success 1, empties the list and runs
 * LoadReview again.
 */
package com.dranebex.election.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dranebex.election.R;
import com.dranebex.election.adapter.MySimpleAdapter;
import com.dranebex.election.gcm.GcmServices;
import com.dranebex.election.services.DetectConnection;
import com.dranebex.election.services.JSONParser;
import com.dranebex.election.util.Constant;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewFragment extends Fragment {

	private JSONParser jsonParser = new JSONParser();
	/**
	 * Rows for the ListView, one map per comment; LoadReview appends to it and SendReview replaces
	 * it before a reload.
	 */
	private ArrayList<HashMap<String, String>> reviewAryLst;
	/**
	 * Reassigned to a new map for every parsed comment, so each list entry is a distinct map.
	 */
	private HashMap<String, String> reviewMap;
	private ProgressBar loadingPb;
	private TextView emptTv, review_tv;
	private ListView review_lv;
	private InputMethodManager imm;
	private ImageButton review_send_btn;
	private AdView mAdView;

	/**
	 * Returns a new fragment with no arguments; it is an instance method, so a fragment is needed
	 * to call it.
	 */
	public ReviewFragment newInstance() {
		ReviewFragment review = new ReviewFragment();
		return review;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View rootView = inflater.inflate(R.layout.fragment_review,
				container, false);
		// Kept for the reply dialog, which hides the keyboard through the dialog's own EditText
		// token.
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		try {
			// mAdView is only assigned from Gingerbread on; onPostExecute checks the same version
			// before using it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				mAdView = (AdView) rootView.findViewById(R.id.adViewReview);
			}
			loadingPb = (ProgressBar) rootView.findViewById(R.id.reviewPg);
			emptTv = (TextView) rootView.findViewById(R.id.emptyText);

			review_lv = (ListView) rootView.findViewById(R.id.reviewListView);
			review_tv = (TextView) rootView.findViewById(R.id.reviewTv);
			review_send_btn = (ImageButton) rootView
					.findViewById(R.id.reviewSendBtn);
		} catch (Exception e) {
			// If a lookup failed, the fields stay null and the listener setup below throws.
			System.out.println("Review Error " + e.toString());
		}

		review_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the hidden id, author and date straight from the tapped row's views, which
				// MySimpleAdapter filled from the idcomment, com_by and com_date keys.
				String review_id = ((TextView) view
						.findViewById(R.id.reviewIdTv)).getText().toString();
				String review_by = ((TextView) view
						.findViewById(R.id.reviewItemNameTv)).getText()
						.toString();
				String review_date = ((TextView) view
						.findViewById(R.id.reviewItemDate)).getText()
						.toString();
				// Becomes the hint of the reply dialog, e.g. author "Sun You" and date "d1" give
				// "@ Sun You d1,".
				String reply_to = "@ " + review_by + " " + review_date + ",";
				replyReview(review_id, reply_to);
			}
		});

		review_send_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendReview();
			}
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created here rather than in LoadReview because the task appends to it in the background.
		reviewAryLst = new ArrayList<HashMap<String, String>>();

		// load
		if (DetectConnection.isNetworkAvailable(getActivity())) {
			emptTv.setVisibility(View.GONE);
			new LoadReview().execute();
		} else {
			emptTv.setVisibility(View.VISIBLE);
			// The list stays empty and no load is retried until the fragment is recreated.
			emptTv.setText("No internet connection");
		}

		// Resets the value that GcmIntentService sets to 5 when a reply alert arrives, so opening
		// reviews clears it.
		Utill.setReplyGcm(getActivity(), 0);

	}

	public void sendReview() {

		String review_msg = review_tv.getText().toString();
		// At least three characters are needed: "hi" (2) gets the toast, "hey" (3) is sent.
		if (review_msg.length() > 2) {
			Utill.setGoogleAnalyticsEvent(getActivity(), "UI-ACTION",
					"REVIEW", "NEW REVIEW");
			hideSoftKeyboard();
			// The author is "name-deviceId"; LoadReview splits on "-" to tell this device's
			// reviews from others'.
			String review_by = Utill.generateNewName() + "-"
					+ GcmServices.getDeviceId(getActivity());
			String review_type = "REVIEW";
			// "0" as the reply id marks a top-level review; replies send the tapped row's id
			// instead.
			String review_reply = "0";
			// Order must match SendReview's args[0..4]: message, author, reply id, type, candidate
			// id.
			String[] param = { review_msg, review_by, review_reply, review_type,
					Utill.getEle_voted_to_whome() };

			new SendReview().execute(param);

		} else {
			Toast.makeText(getActivity(), "Need a message.", Toast.LENGTH_LONG)
					.show();
		}

	}

	public void replyReview(final String review_id, final String reply_to_name) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Your Reply");
		// The hint shows who is being replied to; the text typed here is sent as the message.
		final EditText input = new EditText(getActivity());
		input.setHint(reply_to_name);
		alert.setView(input);
		// Not cancelable, so only Ok or Cancel closes it and each hides the keyboard.
		alert.setCancelable(false);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Utill.setGoogleAnalyticsEvent(getActivity(),
						"UI-ACTION", "REVIEW",
						"REPLY");
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				String review_msg = input.getText().toString();
				String review_by = Utill.generateNewName() + "-"
						+ GcmServices.getDeviceId(getActivity());
				String review_type = "REPLY";
				String[] param = { review_msg, review_by, review_id,
						review_type, Utill.getEle_voted_to_whome() };
				new SendReview().execute(param);
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			}
		});

		alert.show();
	}

	public void hideSoftKeyboard() {
		// With no focused view there is no window token, so nothing is hidden.
		if (getActivity().getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getActivity()
					.getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Ties the analytics session to the fragment being visible; onStop ends it.
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	}

	/*
	 * load review data
	 */
	class LoadReview extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// SendReview uses the same bar, so whichever task finishes first hides it.
			loadingPb.setVisibility(View.VISIBLE);
		}

		/**
		 * getting all reviews from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jsonParser.makeHttpRequest(
					"http://election-server.example/vote/load_comment.php",
					"POST", params);
			try {
				// A null reply makes this throw, which the catch turns into "500"; any code other
				// than 1 leaves the list empty and returns null.
				int success = json.getInt(Constant.TAG_CODE);
				if (success == 1) {
					// reviews found
					JSONArray dataRes = json.getJSONArray("comment_data");
					// looping through all reviews
					for (int i = 0; i < dataRes.length(); i++) {
						JSONObject c = dataRes.getJSONObject(i);
						// Storing each json item in variable
						String review_id = c.getString("idcomment");
						String review = c.getString("comment");
						String review_by = c.getString("com_by");
						String review_type = c.getString("com_type");
						String review_date = c.getString("com_date");
						String review_reply_to = c.getString("com_reply_to");
						String review_candi_id = c.getString("voter_candi_id");

						// creating new HashMap
						reviewMap = new HashMap<String, String>();

						// Show "You" for this device's own reviews
						String[] sp = review_by.split("-");
						// A com_by of "Sun-123" from this device becomes "Sun You"; from another
						// device it becomes "Sun " and 123 is kept as review_owner_id; a com_by
						// with no "-" throws and ends the load with "500".
						if (sp[1].equals(GcmServices.getDeviceId(getActivity()))) {
							sp[1] = "You";
						} else {
							reviewMap.put("review_owner_id", sp[1].trim());
							sp[1] = "";
						}
						review_by = sp[0] + " " + sp[1];

						// adding each child node to HashMap key => value
						reviewMap.put("com_by", review_by);
						// Only idcomment, com_by, comment and com_date are bound to views below;
						// the other keys ride along in the map.
						reviewMap.put("idcomment", review_id);
						reviewMap.put("comment", review);
						reviewMap.put("com_date", review_date);
						reviewMap.put("com_type", review_type);
						reviewMap.put("voter_candi_id", review_candi_id);
						reviewMap.put("com_reply_to", review_reply_to);

						// adding HashList to ArrayList
						reviewAryLst.add(reviewMap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The non-null result is what onPostExecute uses to show the failure text.
				return "500";
			}

			// Also returned when the server code is not 1, so an empty list shows no message.
			return null;
		}

		/**
		 * After completing background task hide the progress bar; a failed load ("500") is said
		 * in the empty-text view.
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// hide the progress bar after getting all reviews
			loadingPb.setVisibility(View.GONE);
			// Visible only for "500"; the text is set every time but is hidden otherwise.
			emptTv.setVisibility(file_url != null ? View.VISIBLE : View.GONE);
			emptTv.setText("Could not load the reviews.");
			try {

				// Builds a new adapter over the current reviewAryLst each load, so rows appear in
				// server order.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						/**
						 * Updating parsed JSON data into ListView
						 * */
						ListAdapter adapter = new MySimpleAdapter(getActivity(),
								reviewAryLst, R.layout.review_list_item,
								new String[] { "idcomment", "com_by", "comment",
										"com_date" }, new int[] {
										R.id.reviewIdTv, R.id.reviewItemNameTv,
										R.id.reviewItemMessageTv,
										R.id.reviewItemDate });
						// updating listview
						review_lv.setAdapter(adapter);
					}
				});
				// Same version check as where mAdView was assigned, so it is not null here.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				}
			} catch (Exception e) {
			}

		}

		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/*
	 * send review data
	 */
	class SendReview extends AsyncTask<String, String, String> {
		/**
		 * Stays 0 when the request or parse fails, which reads as "not accepted" below.
		 */
		private int serverCode;
		private String serverMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingPb.setVisibility(View.VISIBLE);
		}

		/**
		 * posting the review to url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("review", args[0]));
			params.add(new BasicNameValuePair("review_by", args[1]));
			params.add(new BasicNameValuePair("review_reply_id", args[2]));
			params.add(new BasicNameValuePair("review_type", args[3]));
			params.add(new BasicNameValuePair("voter_candi_id", args[4]));
			// getting JSON string from URL
			JSONObject json = jsonParser.makeHttpRequest(
					"http://election-server.example/vote/add_comment.php",
					"POST", params);
			try {
				// A null reply throws here; both fields keep their defaults and the fallback toast
				// is shown.
				this.serverCode = json.getInt("success");
				this.serverMessage = json.getString("message");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task hide the progress bar
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// hide the progress bar
			loadingPb.setVisibility(View.GONE);
			// Shows the server's own message when it sent one, whatever the code.
			Toast.makeText(getActivity(), serverMessage != null ? serverMessage
					: "Could not send your review.", Toast.LENGTH_SHORT).show();

			// The typed text is kept unless the server took it.
			if (this.serverCode == 1) {
				review_tv.setText("");
				reviewAryLst.clear();
				// The shown adapter wraps the cleared list, so the list leaves it until the reload.
				review_lv.setAdapter(null);
				// A fresh list is needed because LoadReview appends, and the reload must not add
				// to the old rows.
				reviewAryLst = null;
				reviewAryLst = new ArrayList<HashMap<String, String>>();
				// Reloads the whole list so the new review or reply appears in the server's order.
				new LoadReview().execute(); // refresh data
			}

		}

		protected void onCancelled() {
			super.onCancelled();
		}
	}

}
