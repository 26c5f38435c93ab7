/*
 * Static helpers shared across the app's screens post alerts for incoming push messages, read and
 * write flags and cached message text in the default SharedPreferences, style the action bar
 * header, show the vote confirmation dialog and restart the process. Parallel per-candidate tables
 * (ids, names, parties, pictures, colours, backgrounds) line up by position, so index i describes
 * one candidate in every array. A second group of private static fields with plain getters and
 * setters holds screen text and selections in process memory only; nothing here saves them, so
 * they are back to null or 0 after the process ends, for example after restart. Each preference
 * helper fetches the default preferences afresh, so it sees values saved by any other part of the
 * app.
 */
package com.dranebex.election.util;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranebex.election.MessageActivity;
import com.dranebex.election.R;
import com.dranebex.election.SplashActivity;
import com.dranebex.election.gcm.GcmServices;
import com.dranebex.election.services.MyVote;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Random;

public class Utill {

	/**
	 * Alphabet for generateNewName; its 26 letters give 26^5 = 11,881,376 possible five-letter
	 * names.
	 */
	static final String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * One generator, created when the class loads and shared by every generateNewName call, so
	 * successive names come from one sequence instead of a fresh seed each time.
	 */
	static Random rnd = new Random();
	/**
	 * The notification fields below are overwritten at the start of every generateNotification
	 * call and read only later in that same call, so their values carry no meaning between calls.
	 */
	private static Intent viewIntent;
	private static int notificationId = 0;
	private static int smallIconId = 0;
	private static String notiTitle = "";
	private static String contentTxt;

	// ELE_START
	private static int selectedTypeId, selectedProfile;
	/**
	 * Dashboard texts start as null until their setters run, so any screen that reads one before
	 * it has been set gets null.
	 */
	private static String ele_days, ele_voted_to_whome, ele_special_message,
			ele_title, ele_subtitle, ele_date, ele_voted;
	/**
	 * Every candidate array holds 20 entries and they line up by index: index 0 has id "1", index
	 * i has id i+1, and index 19 is the NON placeholder in each table. Adding, removing or
	 * reordering a candidate means editing every array in the same way, or names, pictures and
	 * colours will drift apart.
	 */
	public static String[] candidate_ids = new String[] { "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20" };
	public static String[] candidate_first_names = new String[] {
			"Anuruddha", "A.S.P.", "Baththaramulla", "Duminda", "Ibrahim",
			"I.M.", "Jayantha", "Mahinda", "Maithripala", "M.B.", "Namal",
			"Pani", "Prasanna", "Rathnayake", "Ruwanthilaka", "Sarath",
			"Sirithunga", "Sundaram", "Vimal", "NON" };
	public static String[] candidate_last_names = new String[] {
			"Polgampola", "Liyanage", "Seelarathana Thera", "Nagamuwa",
			"Miflar", "Ilyaas", "Kulathunga", "Rajapaksa", "Sirisena",
			"Theminimulla", "Ajith Rajapaksha", "Wijesiriwardane",
			"Priyankara", "Arachchige Sirisena", "Peduru Arachchi",
			"Manamendra", "Jayasuriya", "Mahendran", "Geeganage", "NON" };
	/**
	 * Party text is stored per candidate rather than as a list of distinct parties, so two slots
	 * describe independents and each stays tied to its candidate by index.
	 */
	public static String[] party_names = new String[] { "Independent",
			"Sri Lanka Labour Party", "Jana Setha Permuna",
			"Frontline Socialist Party", "United Peace Front", "Indepandent",
			"Eksath Lanka Maha Sabha Party",
			"United People's Freedom Alliance",
			"New Democratic Front", "Okkoma Wasiyo Okkoma Rajawaru Sanvidanaya",
			"Our National Front", "Socialist Equality Party",
			"Democratic National Movement", "Patriotic National Front",
			"Eksath Lanka Podujana Pakshaya", "Nawa Sihala Urumaya",
			"United Socialist Party", "Nawa Sama Samaja party",
			"Sri Lanka National Front", "NON" };
	/**
	 * Drawable resource ids, not loaded images; the same index as candidate_ids selects the
	 * candidate's picture.
	 */
	public static int[] profilePic = {
			R.drawable.candidate_ap,
			R.drawable.candidate_asp,
			R.drawable.candidate_bst,
			R.drawable.candidate_dn,
			R.drawable.candidate_im,
			R.drawable.candidate_imi,
			R.drawable.candidate_jm,
			R.drawable.candidate_mr,
			R.drawable.candidate_ms,
			R.drawable.candidate_mbt,
			R.drawable.candidate_anr,
			R.drawable.candidate_pw,
			R.drawable.candidate_pp,
			R.drawable.candidate_ras,
			R.drawable.candidate_rpa,
			R.drawable.candidate_sm,
			R.drawable.candidate_sj,
			R.drawable.candidate_smt,
			R.drawable.candidate_vg,
			R.drawable.profile_non };
	public static int[] partyPic = { R.drawable.logo_pairofglass,
			R.drawable.logo_kangaro, R.drawable.logo_tractor,
			R.drawable.logo_lanterum, R.drawable.logo_butterfly,
			R.drawable.logo_crosflag, R.drawable.logo_pen, R.drawable.logo_leaf,
			R.drawable.logo_swan, R.drawable.logo_kataya,
			R.drawable.logo_phone, R.drawable.logo_cutter, R.drawable.logo_car,
			R.drawable.logo_flag, R.drawable.logo_cup, R.drawable.logo_arrow,
			R.drawable.logo_thrwhil, R.drawable.logo_table,
			R.drawable.logo_bat, R.drawable.profile_non };

	/**
	 * These are colour resource ids, which must be resolved through Resources to get an actual
	 * colour value.
	 */
	public static int[] partyColor = { R.color.party_ap, R.color.party_asp,
			R.color.party_bst, R.color.party_dn, R.color.party_im,
			R.color.party_imi, R.color.party_jk, R.color.party_mr,
			R.color.party_ms,
			R.color.party_mbt, R.color.party_nar, R.color.party_pw,
			R.color.party_pp, R.color.party_rsa,
			R.color.party_rpa, R.color.party_sm, R.color.party_sj,
			R.color.party_smt,
			R.color.party_vg, R.color.party_non };
	/**
	 * Plain in-memory values reached only through the getters and setters at the end of the class;
	 * both read 0 until set.
	 */
	private static int displayId;
	private static int lastSelection;
	public static int[] partyBackground = { R.drawable.party_ap,
			R.drawable.party_asp, R.drawable.party_bst, R.drawable.party_dn,
			R.drawable.party_im, R.drawable.party_imi, R.drawable.party_jk,
			R.drawable.party_mr, R.drawable.party_ms,
			R.drawable.party_mbt, R.drawable.party_nar, R.drawable.party_pw,
			R.drawable.party_pp, R.drawable.party_ras,
			R.drawable.party_rpa, R.drawable.party_sm, R.drawable.party_sj,
			R.drawable.party_smt,
			R.drawable.party_vg, R.drawable.party_non };

	private static String dash_title,dash_part1, dash_part2, dash_part3,
			dash_more, dash_last,
			dash_vote_part1, dash_vote_part2, dash_vote_part3,
			dash_animation_is;

	// ELE_END

	public static void setGoogleAnalyticsEvent(Context context,
			String category, String type, String name) {
		// The event carries category, action and label and passes null as its numeric value.
		EasyTracker easyTracker = EasyTracker
				.getInstance(context);
		easyTracker.send(MapBuilder.createEvent(category, type, 	name, // Event
									// label
				null).build());
	}

	public static void openWebpage(Context context, String COMMENT_IMG_URL) {
		// Uri.encode escapes characters such as '/', ':' and '?' in the target address, so the
		// whole address travels as a single url query value of the embedded viewer instead of
		// breaking the outer URL.
		String URL = "http://docs.google.com/gview?embedded=true&url="+Uri.encode(COMMENT_IMG_URL); 
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(URL)));
	}
	
	/**
	 * Picks icon, id, target screen and texts from msgType: "NEWS" opens MessageActivity, while
	 * "VOTE" and every other type open SplashActivity, the fallback adding showReply=YES to the
	 * intent. msgType must not be null, because equals is called on it.
	 */
	public static void generateNotification(String msgType, String msgUrl, String msgTitle, String msginfo, Context context) {
		
		if(msgType.equals("NEWS")){
			smallIconId = R.drawable.ic_drawer_msg;
			// Each type uses its own fixed id, so a new message of a type replaces the one of that
			// type already shown instead of stacking up.
			notificationId = 20151;
			viewIntent = new Intent(context, MessageActivity.class);
			notiTitle ="Election News";
			contentTxt = msgTitle;
		}else if(msgType.equals("VOTE")){
			smallIconId = R.drawable.ic_drawer_myvote;
			notificationId = 20153;
			viewIntent = new Intent(context, SplashActivity.class);
			// For VOTE, msgUrl becomes the title suffix and the text joins title and info;
			// msgTitle "A" with msginfo "B" shows "A - B".
			notiTitle ="New Result " + msgUrl;
			contentTxt = msgTitle + " - " + msginfo;
		}else{
			smallIconId = R.drawable.ic_drawer_review;
			notificationId = 20152;
			viewIntent = new Intent(context, SplashActivity.class);
			viewIntent.putExtra("showReply", "YES");
			notiTitle ="New Reply";
			contentTxt = msginfo;
		}

		// The notification id doubles as the request code, so each type gets its own
		// PendingIntent; with flags 0, an existing matching PendingIntent is reused as it is.
		PendingIntent viewPendingIntent =
				PendingIntent.getActivity(context, notificationId, viewIntent, 0);

		// The vibration pattern {0,100,50,100} starts at once, buzzes 100 ms, pauses 50 ms and
		// buzzes 100 ms again; auto-cancel removes the notification when it is tapped.
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(context)
				.setSmallIcon(smallIconId)
				.setContentTitle(notiTitle)
				.setTicker("Presidential election 2015 sri lanka -  "  +msgTitle)
				.setContentText(contentTxt).setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ic_launcher)).setVibrate(new long[] {0,100,50,100})
						.setAutoCancel(true)
						.setContentIntent(viewPendingIntent);


		// With the sound preference on, VOTE and NEWS get their own bundled raw sounds and other
		// types the default ringtone; with it off, the default ringtone is set for every type, so
		// this preference chooses the sound rather than turning sound off.
		if(getLockScreenSound(context)){
			if(msgType.equals("VOTE")){
				// An android.resource URI addresses a raw resource by package name and numeric
				// resource id.
				notificationBuilder.setSound(Uri.parse("android.resource://"+ context.getPackageName() + "/" + R.raw.goodnews));
			}else if(msgType.equals("NEWS")){
				notificationBuilder.setSound(Uri.parse("android.resource://"+ context.getPackageName() + "/" + R.raw.longshot));
			}else{
				notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			}
		}else{
			notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		}


		NotificationManagerCompat notificationManager =
				NotificationManagerCompat.from(context);

		// Posting with an id that is already showing updates that notification in place.
		notificationManager.notify(notificationId, notificationBuilder.build());

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The screen is switched on for the new alert: ACQUIRE_CAUSES_WAKEUP turns it on at
		// acquire, and ON_AFTER_RELEASE keeps it lit for a while after the release that follows
		// straight away.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |PowerManager.ACQUIRE_CAUSES_WAKEUP| PowerManager.ON_AFTER_RELEASE,"voteWakeLock"); 
		wl.acquire(); 
		wl.release();
	}

	public static String generateNewName() {
		// Five letters picked one at a time, repeats allowed, giving names such as "QXAAB";
		// nothing checks for names already in use, so two calls can return the same name.
		int len = 5;
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			sb.append(AB.charAt(rnd.nextInt(AB.length())));
		}
		return sb.toString();
	}

	/**
	 * Inserts thousands separators into a number string
	 */
	public static String numFormat(String str) {
		// floatPos counts the fractional part including its dot, n is 1 when a minus sign is
		// present, and num is the integer digit count minus one, so exactly three digits give num
		// 2, zero groups and no leading comma.
		int pos, floatPos = 0, n, num, nGroups;
		String all = str;

		// Only the first dot is used; a null str throws NullPointerException here.
		if (all.indexOf(".") > -1)
			floatPos = str.length() - all.indexOf(".");

		// A minus sign counts as one non-digit: "-1234" gives num 3, one group, and the result
		// "-1,234".
		n = str.indexOf("-") > -1 ? 1 : 0;

		num = str.length() - floatPos - 1 - n;
		nGroups = (num / 3);

		// Commas go in from right to left, and each comma already added lengthens the string by
		// one, hence i * 4. For "1234567.5": floatPos 2, num 6, two groups; pos 4 gives
		// "1234,567.5", then pos 1 gives "1,234,567.5".
		for (int i = 0; i < nGroups; i++) {
			pos = all.length() - i * 4 - 3 - floatPos;
			all = all.substring(0, pos) + "," + all.substring(pos, all.length());
		}

		return all;
	}

	/**
	 * Replaces the support action bar's title with the header_bar layout, putting the title in the
	 * condensed font and the subtitle in the regular one, and hides an empty subtitle. subTitle
	 * must not be null, because equals is called on it. Each call sets the custom view again and
	 * loads two new typefaces.
	 */
	public static void setHeaderName(android.support.v7.app.ActionBar bar, Context context, String title,
			String subTitle) {

		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		// set custom views for action bar
		bar.setCustomView(R.layout.header_bar);

		TextView titleTv = (TextView) bar.getCustomView().findViewById(R.id.titleText);
		TextView subtitleTv = (TextView) bar.getCustomView().findViewById(R.id.subTitleText);

		titleTv.setTypeface(Utill.getFont5(context));
		subtitleTv.setTypeface(Utill.getFont3(context));
		titleTv.setText(title);
		subtitleTv.setText(subTitle);

		if (subTitle.equals("")) {
			subtitleTv.setVisibility(View.GONE);
		} else {
			subtitleTv.setVisibility(View.VISIBLE);
		}

		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);

	}
	
	/**
	 * Same steps for the framework action bar; the display flags come from the support ActionBar
	 * class and are passed on as plain ints.
	 */
	public static void setHeaderName(android.app.ActionBar bar, Context context, String title,
			String subTitle) {

		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		// set custom views for action bar
		bar.setCustomView(R.layout.header_bar);

		TextView titleTv = (TextView) bar.getCustomView().findViewById(R.id.titleText);
		TextView subtitleTv = (TextView) bar.getCustomView().findViewById(R.id.subTitleText);

		titleTv.setTypeface(Utill.getFont5(context));
		subtitleTv.setTypeface(Utill.getFont3(context));
		titleTv.setText(title);
		subtitleTv.setText(subTitle);

		if (subTitle.equals("")) {
			subtitleTv.setVisibility(View.GONE);
		} else {
			subtitleTv.setVisibility(View.VISIBLE);
		}

		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);

	}

	/**
	 * No font is cached: each getFontN call reads its file from assets and builds a new Typeface,
	 * and a font file missing from assets makes createFromAsset throw a RuntimeException.
	 */
	public static Typeface getFont1(Context context) {
		Typeface face = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Bold.ttf");
		return face;
	}

	public static Typeface getFont2(Context context) {

		Typeface face = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Medium.ttf");
		return face;
	}

	public static Typeface getFont3(Context context) {
		Typeface face = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Regular.ttf");
		return face;
	}

	public static Typeface getFont4(Context context) {
		Typeface face = Typeface.createFromAsset(context.getAssets(),
				"fonts/RobotoCondensed-Light.ttf");
		return face;
	}

	public static Typeface getFont5(Context context) {
		Typeface face = Typeface.createFromAsset(context.getAssets(),
				"fonts/RobotoCondensed-Regular.ttf");
		return face;
	}

	/****
	 * Reset the application ( Kill Current Application and Restart : Example
	 * Crash )
	 */
	public static void restart(Context context, int delay) {

		// The delay is in milliseconds; 0 is raised to 1 so the alarm time lies after now, while
		// negative delays pass through unchanged.
		if (delay == 0) {
			delay = 1;
		}

		Intent restartIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// CLEAR_TOP makes the relaunched entry activity clear any activities stacked above an
		// existing instance of it.
		restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				restartIntent, 0);
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC alarms run on wall-clock time and do not wake a sleeping device, so the relaunch may
		// wait until the device wakes.
		manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay,
				intent);
		// Exiting right after scheduling ends the process and wipes every static field in this
		// class; the pending alarm is held by the system, so it still fires and starts the app
		// again.
		System.exit(1);
	}

	/**
	 * Confirms a vote before sending it. Back and outside touches cannot cancel the dialog, so
	 * only its two buttons close it. YES sends candidateId together with this device's id through
	 * MyVote; NO unchecks the checkbox passed in. Each path logs its own analytics event: READY
	 * counts the dialogs shown, and VOTED or NOT-VOTED records the outcome for the candidate.
	 */
	public static void voteConfirmBox(final Context context, String title, String message, 
			final CheckBox vote_chk_bx, final String candidateId) {

		setGoogleAnalyticsEvent(context, "VOTE", "READY", "Showing Dialog");

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setIcon(R.drawable.ic_vote_right);

		alertDialogBuilder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				setGoogleAnalyticsEvent(context, "VOTE", "VOTED", candidateId);
				MyVote.callMyVote(context, GcmServices.getDeviceId(context), candidateId);
			}
		});

		alertDialogBuilder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				setGoogleAnalyticsEvent(context, "VOTE", "NOT-VOTED", candidateId);
				vote_chk_bx.setChecked(false);
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Only enables the up indicator and the home button, leaving the title and the other display
	 * options as they are.
	 */
	public static void setAppActionBars(android.app.ActionBar bar, Context context) {

		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);

	}
	public static void doVibrate(Context context){
		// Nothing vibrates unless the vibrate preference is on, and it reads false when never
		// saved.
		if(getLockScreenVibrate(context)){
			Vibrator mVibrator;
			mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			int dot = 200;      // Length of a Morse Code "dot" in milliseconds
			int dash = 500;     // Length of a Morse Code "dash" in milliseconds
			int short_gap = 200;    // Length of Gap Between dots/dashes
			int medium_gap = 500;   // Length of Gap Between Letters
			int long_gap = 1000;    // Length of Gap Between Words
			// The timings sum to 5900 ms: each S takes 1000 ms and the O 1900 ms, plus two 500 ms
			// letter gaps and a closing 1000 ms off period.
			long[] pattern = {  
					0,  // Start immediately
					dot, short_gap, dot, short_gap, dot, // s
					medium_gap,
					dash, short_gap, dash, short_gap, dash, // o
					medium_gap,
					dot, short_gap, dot, short_gap, dot, // s
					long_gap
			};
			mVibrator.vibrate(pattern, -1);          // Vibrate with S-O-S pattern and don't repeat
		}
	}
	/**
	 * Each boolean preference getter here and below reads one key from the default preferences and
	 * returns false when that key has never been saved.
	 */
	public static boolean getLockScreenSound(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return pref.getBoolean("prefVoteSound", false);
	}

	public static boolean getLockScreenVibrate(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return pref.getBoolean("prefVoteVibrate", false);
	}
	public static boolean isShowMyVote(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return pref.getBoolean("prefVoterSelection", false);
	}
	
	public static boolean isNewsWant(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return pref.getBoolean("prefVoteNews", false);
	}
	
	public static boolean isReplyAlert(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return pref.getBoolean("prefVoteReview", false);
	}

	/**
	 * The area type that the result lists show: 0 division (the default), 1 district, 2 province.
	 */
	public static int getResultViewType(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The preference is stored as text, so it is parsed here; a stored value that is not a
		// number throws NumberFormatException, and the Integer result is unboxed to int on return.
		return Integer.valueOf(pref.getString("prefVoteResultView", "0"));
	}
	
	/**
	 * Saves the three fields of the last push message in one edit; commit writes synchronously,
	 * and its boolean result is not checked.
	 */
	public static void saveGcmMessage(Context context, String gcmTitle, String gcmMessage, String gcmImgUrl){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("GCM_TITLE", gcmTitle);
		editor.putString("GCM_MESSAGE", gcmMessage);
		editor.putString("GCM_PICURL", gcmImgUrl);
		editor.commit(); // commit changes
	}
	
	/**
	 * "Not Found" is what the title, message and picture URL getters all return when no message
	 * has been saved yet.
	 */
	public static String getGcmTitle(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		 return pref.getString("GCM_TITLE","Not Found");
	}
	
	public static String getGcmMessage(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		 return pref.getString("GCM_MESSAGE","Not Found");
	}
	
	public static String getGcmPicUrl(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getString("GCM_PICURL","Not Found");
	}
	
	/**
	 * Keeps the reply id from a push message; getReplyGcm returns 0 when none has been stored.
	 */
	public static void setReplyGcm(Context context,int rplayId){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("GCM_REPLY_ID", rplayId);
		editor.commit(); // commit changes
	}
	
	public static int getReplyGcm(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt("GCM_REPLY_ID",0);
	}
	
	/**
	 * These getters and setters only read and write the static fields, with no checks, so a value
	 * set on one screen is seen by every screen in the same process.
	 */
	public static int getSelectedTypeId() {
		return selectedTypeId;
	}

	public static void setSelectedTypeId(int selectedTypeId) {
		Utill.selectedTypeId = selectedTypeId;
	}

	public static int getSelectedProfile() {
		return selectedProfile;
	}

	public static void setSelectedProfile(int selectedProfile) {
		Utill.selectedProfile = selectedProfile;
	}

	public static String getEle_special_message() {
		return ele_special_message;
	}

	public static void setEle_special_message(String ele_special_message) {
		Utill.ele_special_message = ele_special_message;
	}

	public static String getEle_days() {
		return ele_days;
	}

	public static void setEle_days(String ele_days) {
		Utill.ele_days = ele_days;
	}

	public static String getEle_date() {
		return ele_date;
	}

	public static void setEle_date(String ele_date) {
		Utill.ele_date = ele_date;
	}

	public static String getEle_subtitle() {
		return ele_subtitle;
	}

	public static void setEle_subtitle(String ele_subtitle) {
		Utill.ele_subtitle = ele_subtitle;
	}

	public static String getEle_title() {
		return ele_title;
	}

	public static void setEle_title(String ele_title) {
		Utill.ele_title = ele_title;
	}

	public static String getEle_voted() {
		return ele_voted;
	}

	public static void setEle_voted(String ele_voted) {
		Utill.ele_voted = ele_voted;
	}

	public static String getEle_voted_to_whome() {
		return ele_voted_to_whome;
	}

	public static void setEle_voted_to_whome(String ele_voted_to_whome) {
		Utill.ele_voted_to_whome = ele_voted_to_whome;
	}

	public static String getDash_last() {
		return dash_last;
	}

	public static void setDash_last(String dash_last) {
		Utill.dash_last = dash_last;
	}

	public static String getDash_more() {
		return dash_more;
	}

	public static void setDash_more(String dash_more) {
		Utill.dash_more = dash_more;
	}
	
	public static String getDash_title() {
		return dash_title;
	}

	public static void setDash_title(String dash_title) {
		Utill.dash_title = dash_title;
	}

	public static String getDash_part3() {
		return dash_part3;
	}

	public static void setDash_part3(String dash_part3) {
		Utill.dash_part3 = dash_part3;
	}

	public static String getDash_part2() {
		return dash_part2;
	}

	public static void setDash_part2(String dash_part2) {
		Utill.dash_part2 = dash_part2;
	}

	public static String getDash_part1() {
		return dash_part1;
	}

	public static void setDash_part1(String dash_part1) {
		Utill.dash_part1 = dash_part1;
	}

	public static String getDash_vote_part3() {
		return dash_vote_part3;
	}

	public static void setDash_vote_part3(String dash_vote_part3) {
		Utill.dash_vote_part3 = dash_vote_part3;
	}

	public static String getDash_vote_part2() {
		return dash_vote_part2;
	}

	public static void setDash_vote_part2(String dash_vote_part2) {
		Utill.dash_vote_part2 = dash_vote_part2;
	}

	public static String getDash_vote_part1() {
		return dash_vote_part1;
	}

	public static void setDash_vote_part1(String dash_vote_part1) {
		Utill.dash_vote_part1 = dash_vote_part1;
	}
	
	public static int getLastSelection() {
		return lastSelection;
	}

	public static void setLastSelection(int lastSelection) {
		Utill.lastSelection = lastSelection;
	}
	/**
	 * The animation setting is kept as a String rather than a boolean and is null until set.
	 */
	public static String getDash_animation_is() {
		return dash_animation_is;
	}

	public static void setDash_animation_is(String dash_animation_is) {
		Utill.dash_animation_is = dash_animation_is;
	}

	public static int getDisplayId() {
		return displayId;
	}

	public static void setDisplayId(int displayId) {
		Utill.displayId = displayId;
	}

}
