/*
 * Background service that keeps the login choices it was started with and acts when the user
 * removes the app's task. If remember-me is off, it starts WebserviceSaftyLogout with the
 * registration and user ids; otherwise it kills the process. onStartCommand must run first,
 * because onTaskRemoved reads the fields it sets. Returning START_STICKY lets the system restart
 * the service with a null intent, and in that case the values come from SessionManager instead.
 */
package com.alvafen.waittimer1.Utility;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

public class RemoveTaskService extends Service {

	String[] params, values;

	String RememberMe, REGIDTRATIONID, USERID;
	int serviceCounter = 0;
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		public void run() {
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public final int onStartCommand(final Intent intent, int flags, int startId) {

		if (intent != null) {
			RememberMe = (String) intent.getExtras().get("RememberMe");
			REGIDTRATIONID = (String) intent.getExtras().get("REGIDTRATIONID");
			USERID = (String) intent.getExtras().get("USERID");
			Log.e("", "");
		} else {
			// Restarted after the process died: the values LandingActivity passed are in the session
			SessionManager sessionManager = new SessionManager(this);
			// String.valueOf turns the stored boolean into "true" or "false", matching the text
			// compared in onTaskRemoved.
			RememberMe = String.valueOf(sessionManager.getBooleanData(Constant.KEY_REMEMBER_ME));
			REGIDTRATIONID = sessionManager.getStringData(Constant.REGIDTRATIONID);
			USERID = sessionManager.getStringData(Constant.KEY_USERID);
		}
		handler.postDelayed(runnable, 5000);

		return START_STICKY;
	}

	@Override
	public final IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		try {
			// If RememberMe was never set, equals throws here and the catch below kills the
			// process.
			if(RememberMe.equals("false"))
			{
				Log.e("TaskRemoved called****", "TaskRemoved called****");
				WebserviceSaftyLogout wb = new WebserviceSaftyLogout(
						RemoveTaskService.this, REGIDTRATIONID, USERID);
				wb.execute();
			}
			else
			{
				Log.e("---399---","TaskRemoved called****");
				Process.killProcess(Process.myPid());
			}
			
		} catch (Exception e) {
			Log.e("---399---","onTaskRemoved catch****");
			Process.killProcess(Process.myPid());
		}

		// Give the logout request time to run before the service stops
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		stopSelf();
	}

	public void onGetResponse_LogoutSafty(final String response) {

		Log.e("---399---","LogoutSafty");
	}
}
