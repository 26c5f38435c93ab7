/*
 * Registers the device for GCM push messages once and reports the registration to the app's
 * server; it also supplies the device id the app uses to tag review authors. regGcm must run
 * first, since it stores the default shared preferences and their editor in static fields that
 * checkGcm and the background task read. checkGcm starts registration only while the stored flag
 * is false. The task gets a registration id, posts it with the device id to Constant.GCM_URL and
 * sets the flag only when the reply has success 1, so a failed attempt is retried on a later call.
 */
package com.dranebex.election.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dranebex.election.services.JSONParser;
import com.dranebex.election.util.Constant;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*
 * share preference
 * 
 * 1. google GCM id
 * is GCM registered ?
 * 
 */

public class GcmServices {
	private static Activity activity;
	/**
	 * Preference key of the boolean that marks the server as holding this device's registration.
	 */
	public static String IS_GCM_REG = "isDeveiceRegElection";
	/**
	 * Set by regGcm; checkGcm and the task read it, so calling checkGcm first throws on null.
	 */
	private static SharedPreferences sharedPrefs;
	private static SharedPreferences.Editor spEditor;

	// google GCM
	private static GoogleCloudMessaging gcm;
	/**
	 * Last id returned by gcm.register; it is sent to the server but not stored in preferences.
	 */
	private static String regid;

	// Check Google Play Services
	public static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	// register to server
	private static AsyncTask<Void, Void, Void> mRegisterTask;

	private static JSONParser jsonParser = new JSONParser();

	// --------------------------------------------------------------

	public static void regGcm(Context myContext, Activity act) {
		// Preferences come from the passed context, and the editor is shared by the task below.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(myContext);
		activity = act;
		spEditor = sharedPrefs.edit();
		checkGcm(myContext);

	}

	public static void checkGcm(Context context) {
		gcm = GoogleCloudMessaging.getInstance(context);
		// Defaults to false on first run, so registration starts.
		boolean isReg = sharedPrefs.getBoolean(IS_GCM_REG, false);
		System.out.println("GCM " + isReg);
		if (isReg == false) {
			registerInBackground(context);
		}
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Sends the registration ID to the server and, once the server has it,
	 * stores the registered flag in the application's shared preferences.
	 */
	private static void registerInBackground(Context context) {
		final Context myCont = context;
		mRegisterTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg) {
				try {
					// Covers the task running without checkGcm having set the client first.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(myCont);
					}
					regid = gcm.register("YOUR_GCM_SENDER_ID");
					System.out.println("GCM id " + regid);

					// send to server
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("DEV_ID",
							getDeviceId(myCont)));
					params.add(new BasicNameValuePair("GCM_ID",
							regid));
					System.out.println("GCM devid " + getDeviceId(myCont));
					// Sends DEV_ID and GCM_ID as POST fields; a null reply skips the flag below.
					JSONObject json = jsonParser.makeHttpRequest(Constant.GCM_URL, "POST", params);
					// Registered only once the server has the ID, so a failed send is retried at
					// the next start.
					if (json != null && json.optInt("success") == 1) {
						// commit writes synchronously, which is fine on this background thread.
						spEditor.putBoolean(IS_GCM_REG, true);
						spEditor.commit();
					}

				} catch (IOException ex) {
					// Failures are only logged; the flag stays false, so the next checkGcm tries
					// again.
					System.out.println("GCM Error 1 " + ex.toString());
				} catch (Exception ex) {
					System.out.println("GCM Error 2 " + ex.toString());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Reads the flag back, so the toast appears only if the server accepted the id.
				if (sharedPrefs.getBoolean(IS_GCM_REG, false)) {
					Toast.makeText(myCont, "Success!", Toast.LENGTH_SHORT).show();
				}
				// Clears the reference so the finished task is not kept.
				mRegisterTask = null;
			}

		};
		mRegisterTask.execute(null, null, null);

	}

	/**
	 * Prefers the telephony device id and falls back to the Settings.Secure ANDROID_ID when there
	 * is no telephony service or it returns null or empty.
	 */
	public static String getDeviceId(Context c) {
		String identifier = null;
		TelephonyManager tm = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
			identifier = tm.getDeviceId();
		if (identifier == null || identifier.length() == 0)
			identifier = Settings.Secure.getString(c.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		return identifier;
	}

}
