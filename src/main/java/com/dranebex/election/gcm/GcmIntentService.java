package com.dranebex.election.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.dranebex.election.SmartDialogActivity;
import com.dranebex.election.util.Utill;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle

			/**
			 * Filter messages based on message type and ignore any message
			 * types that are not recognized.
			 * */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				System.out.println("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				System.out.println("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				// Get Data Keys
				String MSG_TYPE = intent.getStringExtra("MSG_TYPE");
				String AREA_NAME = intent.getStringExtra("AREA_NAME");
				String CANDIDATE_NAME = intent.getStringExtra("CANDIDATE_NAME");
				String OBTAIN_VOTES = intent.getStringExtra("OBTAIN_VOTES");
				String PARTY_ID = intent.getStringExtra("PARTY_ID");
				String MESSAGE_TITLE = intent.getStringExtra("MESSAGE_TITLE");
				String MESSAGE_URL = intent.getStringExtra("MESSAGE_PIC_URL");
				String MESSAGE_INFO = intent.getStringExtra("MESSAGE_INFO");

				if (MSG_TYPE.equals("NEWS")) {
					// save to shared pref
					Utill.saveGcmMessage(getApplicationContext(), MESSAGE_TITLE,
							MESSAGE_INFO, MESSAGE_URL);

					// check user want news
					if (Utill.isNewsWant(getApplicationContext())) {
						Utill.generateNotification(MSG_TYPE, MESSAGE_URL,
								MESSAGE_TITLE, MESSAGE_INFO,
								getApplicationContext());
					}

				} else if (MSG_TYPE.equals("VOTE")) {
					// show the smart dialog only if a lock screen alert is enabled
					if (Utill.getLockScreenSound(getApplicationContext())
							|| Utill.getLockScreenVibrate(getApplicationContext())) {
						Intent vi = new Intent(getApplicationContext(),
								SmartDialogActivity.class);

						vi.putExtra("area", AREA_NAME);
						vi.putExtra("name", CANDIDATE_NAME);
						vi.putExtra("vote", OBTAIN_VOTES);
						vi.putExtra("party", PARTY_ID);

						// launch flags for starting the dialog from a service
						vi.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);

						getApplicationContext().startActivity(vi);

						Utill.generateNotification(MSG_TYPE, AREA_NAME,
								CANDIDATE_NAME, OBTAIN_VOTES,
								getApplicationContext());

						// vibrate
						Utill.doVibrate(getApplicationContext());
					}
				} else { // user reply message

					// check user want alert
					if (Utill.isReplyAlert(getApplicationContext())) {
						Utill.setReplyGcm(getApplicationContext(), 5);
						Utill.generateNotification(MSG_TYPE, MESSAGE_URL,
								MESSAGE_TITLE, MESSAGE_INFO,
								getApplicationContext());
					}
				}

			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
