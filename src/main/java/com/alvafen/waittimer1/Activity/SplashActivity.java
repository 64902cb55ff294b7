/*
 * Runs the launch screen: it stores the device locale's display name, marks the session logged
 * out, and, if a connection is available, posts an authenticate request for the stored user id
 * while showing a non-cancelable progress dialog handed to Webservice. onGetResponse_Authenticate
 * parses the reply text. An "invalid" reply clears the session and opens LandingActivity at once.
 * A valid reply with remember-me set and the "Logedin" flag restores the logged-in state. Any
 * other valid reply waits three seconds on a background thread, then clears the session. A null
 * reply or malformed JSON shows a non-cancelable retry dialog instead.
 */
package com.alvafen.waittimer1.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

	SessionManager mSessionManager;
	Dialog mDialog;
	FragmentDialog fragmentDialog;
	/**
	 * Values written under KEY_USERSESSION; "0" is also written as the user id whenever the
	 * session is dropped.
	 */
	String  loggedOut ="0",loggedIn = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSessionManager = new SessionManager(SplashActivity.this);
		setContentView(R.layout.activity_splash);
		
		String Language = Locale.getDefault().getDisplayName();
		mSessionManager.putStringData("Language",Language);
		
		 // Reset before the check, so the session becomes "1" only if the remember-me branch later
		 // sets it.
		 mSessionManager.putStringData(Constant.KEY_USERSESSION, loggedOut);
			callAuthenticateUser();
		
	}
	private void callAuthenticateUser() {
		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(
					SplashActivity.this);
			if (mConnectionDetector.isConnectingToInternet()) {
				mDialog = new Dialog(SplashActivity.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();
				SessionManager mSession = new SessionManager(SplashActivity.this);
				// params and values are paired by index, giving Activity=AuthenticateStatus and
				// user_id=the stored id.
				String userID = mSession.getStringData(Constant.KEY_USERID);
				String[] params = new String[2];
				String[] values = new String[2];

				params[0] = "Activity";
				params[1] = "user_id";

				values[0] = "AuthenticateStatus";
				values[1] = userID;

				Log.e("parameters--->", "parameters--->    " + params[1] + " "
						+ values[1]);
				Webservice wb = new Webservice(SplashActivity.this, mDialog,
						"https://api.example/index.php?option=com_users&task=user.authenticate_user", params,
						values);
				wb.execute();
			} else {
				// Without a connection no request is sent, so the activity stays on this dialog
				// with no further navigation.
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** PARSE Authenticate USER RESULT */
		public void onGetResponse_Authenticate(String responceResult) {
			Log.e("Responce--->", "Responce--->" + responceResult);
			try {
			
				if (responceResult == null) {
					
					fragmentDialog = new FragmentDialog(
							R.string.pleasetry_later_errortext);
					fragmentDialog.show(getFragmentManager(), "dialog");
					fragmentDialog.setCancelable(false);
				} else {

					JSONObject firstResult = new JSONObject(
							responceResult);
					// A missing "response" key makes getString throw JSONException, which the
					// catch below turns into the retry dialog.
					String response = firstResult.getString("response");
					if (response.equals("invalid")) {
						
						mSessionManager.putStringData(Constant.KEY_USERSESSION, loggedOut);
						mSessionManager.putStringData(Constant.KEY_USERID,loggedOut);
						Intent i = new Intent(SplashActivity.this,
								LandingActivity.class);
						i.putExtra("Notification", "Splash");
						// NEW_TASK with CLEAR_TASK empties the back stack, so Back from
						// LandingActivity cannot return to the splash screen.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();
						
					} else {
						// Both conditions are needed: the remember-me flag must be true and the
						// LOGEDIN value must equal "Logedin", ignoring case.
						if (mSessionManager.getBooleanData(Constant.KEY_REMEMBER_ME) && mSessionManager.getStringData(Constant.LOGEDIN).equalsIgnoreCase("Logedin")) {
							
							mSessionManager.putStringData(Constant.KEY_USERSESSION, loggedIn);
							Intent i = new Intent(SplashActivity.this,
									LandingActivity.class);
							i.putExtra("Notification", "Splash");
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(i);
							finish();
						}else
						{
						

		
			Thread mTimeDelayThread = new Thread() {

				@Override
				public void run() {
					// 30 sleeps of 100 ms add up to 3000 ms before navigation; this runs off the
					// main thread, so the UI is not blocked.
					int logotimer = 0;
					try {
						while (logotimer < 3000) {
							sleep(100);
							logotimer = logotimer + 100;
						}

						mSessionManager.putStringData(Constant.KEY_USERSESSION, loggedOut);
						mSessionManager.putStringData(Constant.KEY_USERID,loggedOut);
						Intent i = new Intent(SplashActivity.this,
								LandingActivity.class);
						i.putExtra("Notification", "Splash");
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						
						finish();
					}
				}
			};

			mTimeDelayThread.start();
			}
			
			}

					}
		} catch (JSONException e) {
			fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
			fragmentDialog.show(getFragmentManager(), "dialog");
			fragmentDialog.setCancelable(false);
		}
				
	}

}
