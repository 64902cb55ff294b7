/*
 * Handles GCM push callbacks. On registration it saves the registration id in the session store,
 * and the login screen later sends that id as the device token. On each message it posts a
 * sound-enabled, auto-cancelling status-bar notification and briefly turns the screen on. The
 * "Logedin" flag written by LoginActivity after a successful login decides whether tapping the
 * notification opens LandingActivity.
 */
package com.alvafen.waittimer1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Timer;
import java.util.TimerTask;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "WaitTimer";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; // Google API project
															// id registered to
															// use GCM.
	SessionManager mSessionManager;

	/**
	 * The sender id passed to the base class is the same constant that LoginActivity passes to
	 * GCMRegistrar.register.
	 */
	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		mSessionManager = new SessionManager(context);
		Log.e("registrationId--->", "registrationId--->" + registrationId);
		// LoginActivity reads this key before logging in and will not send a login request while
		// it is empty.
		mSessionManager.putStringData(Constant.REGIDTRATIONID, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.e("unregistred--->", "unregistrationId on unregistred--->"
				+ registrationId);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		mSessionManager = new SessionManager(context);
		PendingIntent pIntent = null;

		// Only a logged-in user gets a tappable notification. Otherwise pIntent stays null and the
		// notification opens nothing.
		if (mSessionManager.getStringData(Constant.LOGEDIN).equalsIgnoreCase("Logedin")) {
			Intent i = new Intent(this, LandingActivity.class);
			i.putExtra("message", message);
			i.putExtra("Notification", "Notification");
			// The current time serves as the request code, so each message gets its own
			// PendingIntent and does not overwrite an earlier message's extras.
			pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT
					| PendingIntent.FLAG_UPDATE_CURRENT);
		}

		Notification n = new Notification.Builder(this)
				.setSmallIcon(R.drawable.appicon)
				.setWhen(System.currentTimeMillis())
				.setContentTitle("RezaBiz")
				.setContentText(message)
				.setContentIntent(pIntent).getNotification();
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_SOUND;

		NotificationManager m = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The time-based id posts each message as a separate notification instead of replacing the
		// previous one.
		m.notify((int) System.currentTimeMillis(), n);

		PowerManager mPowerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
		final PowerManager.WakeLock mWakelock = mPowerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
		// The lock is taken without a timeout. The timer below releases it after 5000 ms, so the
		// screen stays on for about five seconds.
		mWakelock.acquire();

		// Release the Wakelock
		Timer t = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				mWakelock.release();

			}
		};
		t.schedule(task, 5000);

	}

	@Override
	protected void onError(Context arg0, String errorId) {
		Log.e(TAG, "onError: errorId=" + errorId);
	}


}
