/*
 * Runs the login screen. It validates email and password, then posts them through Webservice
 * together with the GCM registration id. onGetResponse_Login parses the JSON reply, copies the
 * user profile into SessionManager, starts drugservice and opens LandingActivity. The
 * forgot-password dialog calls forgotpassword, and its reply is handled by
 * onGetResponse_ForgotPassword. mDialog is the progress dialog handed to each web request.
 * CallService posts the same login fields synchronously with HttpClient.
 */
package com.alvafen.waittimer1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Activity.SignupActivity;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Utility;
import com.alvafen.waittimer1.Utility.Webservice;
import com.alvafen.waittimer1.service.drugservice;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements OnClickListener {
	Button button_login, button_signup, back_button;
	TextView textview_forgotpassword;
	CheckBox remember_me;
	EditText edittext_email, edittext_password;
	/**
	 * These are parallel arrays filled in login(): params[i] is the form field name for values[i].
	 */
	String[] params = new String[5], values = new String[5];
	String UserId, name, username, email, lastname, mobile, gender, country, state, city,
			userreservation, userwaitlist, profileimg, deviceId;
	/**
	 * Field name and value pairs for the drug-list request in getDrugList.
	 */
	String[] params1 = new String[2], values1 = new String[2];
	MessageFragmentDialog messageFragmentDialog;
	FragmentDialog fragmentDialog;
	/**
	 * The dialog assigns itself here in onCreateDialog, so the forgot-password reply can dismiss
	 * the instance currently showing.
	 */
	MyFragmentDialog myFragmentDialog;
	/**
	 * Stored as KEY_USERSESSION after every successful login.
	 */
	String loggedIn = "1";
	Typeface helvetica;
	SessionManager mSessionManager;

	/**
	 * A progress dialog created anew for each login or reset request and passed to Webservice with
	 * it.
	 */
	Dialog mDialog;
	/**
	 * Separate arrays for CallService, so its request does not reuse the ones filled by login().
	 */
	String[] loginParams = new String[5], loginValues = new String[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		deviceId = Settings.Secure
				.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The typeface must be loaded before initializeObjects applies it. MyFragmentDialog also
		// reads it through the activity.
		helvetica = Typeface.createFromAsset(getAssets(), "fonts/HELVETICA.TTF");
		setContentView(R.layout.activity_login);
		// initializeObjects must run first, because setListeners attaches listeners to the views
		// it finds.
		initializeObjects();
		setListeners();

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);

		// Make sure the manifest was properly set - comment out this line
		// while developing the app, then uncomment it when it's ready.
		GCMRegistrar.checkManifest(this);

		// Get GCM registration id
		GCMRegistrar.register(this, GCMIntentService.SENDER_ID);



	}

	/**
	 * Method used to initialize objects.
	 */
	private void initializeObjects() {
		mSessionManager = new SessionManager(this);
		edittext_email = (EditText) findViewById(R.id.edittext_email_login);
		edittext_password = (EditText) findViewById(R.id.edittext_password_login);
		button_login = (Button) findViewById(R.id.button_login);
		back_button = (Button) findViewById(R.id.back_button);
		button_signup = (Button) findViewById(R.id.button_signup);
		textview_forgotpassword = (TextView) findViewById(R.id.forgotpassword_textview_login);
		remember_me = (CheckBox) findViewById(R.id.checkbox_rememberme_login);
		edittext_email.setTypeface(helvetica);
		edittext_password.setTypeface(helvetica);
		button_login.setTypeface(helvetica);
		button_signup.setTypeface(helvetica);
		textview_forgotpassword.setTypeface(helvetica);
		remember_me.setTypeface(helvetica);

	}

	/**
	 * Method used to set onClick Listeners.
	 */
	private void setListeners() {
		button_login.setOnClickListener(this);
		back_button.setOnClickListener(this);
		button_signup.setOnClickListener(this);
		textview_forgotpassword.setOnClickListener(this);
	}

	/**
	 * Method to handle on click events of View.
	 */
	@Override
	public void onClick(View v) {
		// Back opens LandingActivity with Notification set to "Splash". Sign-up swaps to
		// SignupActivity. Both close this screen.
		switch (v.getId()) {
			case R.id.back_button:
				Intent i = new Intent(this, LandingActivity.class);
				i.putExtra("Notification", "Splash");
				startActivity(i);
				finish();

				break;
			case R.id.button_login:
				login();
				break;
			case R.id.button_signup:
				startActivity(new Intent(this, SignupActivity.class));
				finish();

				break;
			case R.id.forgotpassword_textview_login:
				myFragmentDialog = new MyFragmentDialog();
				myFragmentDialog.show(getFragmentManager(), "dialog");
				// With cancelling disabled, the dialog closes only through its cancel button or a
				// successful reset reply.
				myFragmentDialog.setCancelable(false);
				break;
		}

	}

	/**
	 * Method used to get login details
	 */
	public void login() {
		ConnectionDetector mConnectionDetector = new ConnectionDetector(this);
		// Checks run in order: empty email, malformed email, empty password. The first failing
		// check marks its field and stops, so no request is sent.
		if (edittext_email.getText().toString().trim().equalsIgnoreCase("")) {
			edittext_email.requestFocus();
			edittext_email.setError(getString(R.string.empty_emailaddress));
		} else if (!Utility.isEmailValid(edittext_email.getText().toString().trim())) {
			edittext_email.requestFocus();
			edittext_email.setError(getString(R.string.invalid_emailaddress));

		}

		else if (edittext_password.getText().toString().trim().equalsIgnoreCase("")) {
			// Clears an error left on the email field by an earlier attempt before marking the
			// password field.
			edittext_email.setError(null);
			edittext_password.requestFocus();
			edittext_password.setError(getString(R.string.empty_password));
		} else {

			// When offline, no progress dialog is shown; an internet error dialog appears instead.
			if (mConnectionDetector.isConnectingToInternet()) {
				mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.login_text));
				mDialog.setCancelable(false);
				// The progress dialog cannot be cancelled. The no-token branch below dismisses it
				// itself.
				mDialog.show();

				// This is the id saved by GCMIntentService.onRegistered once GCM registration has
				// completed.
				String REGIDTRATIONID = mSessionManager.getStringData(Constant.REGIDTRATIONID);
				params[0] = "Activity";
				params[1] = "username";
				params[2] = "password";
				params[3] = "device_token";
				params[4] = "device_type";

				values[0] = "LogInActivity";
				values[1] = edittext_email.getText().toString().trim();
				values[2] = edittext_password.getText().toString().trim();
				values[3] = REGIDTRATIONID;
				// Sent as the device_type value with every login request built here and in
				// CallService.
				values[4] = "A";

				Log.e("URL--->",
						"URL--->http://service.example/clientnew/rezabiz/index.php?option=com_users&task=user.getuser");
				Log.e("parameters--->", "parameters--->    " + params[1] + " " + values[1] + " "
						+ params[2] + " " + params[3] + " " + values[3] + " "
						+ params[4] + " " + values[4] + " ");

				// A request is sent only after a registration id has been stored. Until then the
				// user sees the try-later message and must tap login again.
				if (!REGIDTRATIONID.equals("") && !REGIDTRATIONID.equals(null)) {

					Webservice wb = new Webservice(
							this,
							mDialog,
							"https://service.example/clientnew/rezabiz/index.php?option=com_users&task=user.getuser",
							params, values);
					// onGetResponse_Login expects this request's reply: a JSON object with a
					// "response" field of "success" or "failure".
					wb.execute();

				} else {
					mDialog.dismiss();
					messageFragmentDialog = new MessageFragmentDialog(
							R.string.pleasetry_later_errortext);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);

				}

			} else {
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}

		}
	}

	/**
	 * Method called to process the result.
	 */
	public void onGetResponse_Login(String result) {
		System.out.println("LoginActivity---" + result);

		Log.e("Responce--->", "Responce--->" + result);

		try {

			// A null result means no reply was obtained, so the generic try-later dialog is shown.
			if (result == null) {
				fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			} else {
				JSONObject jsonObject = new JSONObject(result);
				// If the "response" key is missing, getString throws JSONException and control
				// falls to the catch block below. Any value other than success or failure does
				// nothing.
				String response = jsonObject.getString("response");

				if (response.equalsIgnoreCase("success")) {

					// Both fields are emptied before parsing the profile. A missing profile key
					// then throws after the fields are cleared but before anything is stored.
					clear();

					// Every profile key below is required. For example, a reply without "city"
					// stores nothing and shows the try-later dialog.
					UserId = jsonObject.getString("userid");
					name = jsonObject.getString("name");
					username = jsonObject.getString("username");
					email = jsonObject.getString("email");
					lastname = jsonObject.getString("lastname");
					mobile = jsonObject.getString("mobile");
					gender = jsonObject.getString("gender");
					country = jsonObject.getString("country");
					state = jsonObject.getString("state");
					city = jsonObject.getString("city");
					userreservation = jsonObject.getString("userreservation");
					userwaitlist = jsonObject.getString("userwaitlist");
					profileimg = jsonObject.getString("profileimg");

					// The user id is kept in two places: the MyUserid preferences file and the
					// SessionManager under KEY_USERID.
					SharedPreferences pref = getApplicationContext().getSharedPreferences("MyUserid",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("userid", UserId); // Storing string
					editor.commit();
					mSessionManager.putStringData(Constant.KEY_USERID, UserId);

					// KEY_USERSESSION is set to "1" whether or not remember-me is ticked. The
					// branch below only changes the KEY_REMEMBER_ME flag.
					mSessionManager.putStringData(Constant.KEY_USERSESSION, loggedIn);
					mSessionManager.putStringData(Constant.KEY_NAME, name);
					mSessionManager.putStringData(Constant.KEY_USERNAME, username);
					mSessionManager.putStringData(Constant.KEY_EMAIL, email);
					mSessionManager.putStringData(Constant.KEY_LASTNAME, lastname);
					mSessionManager.putStringData(Constant.KEY_MOBILE, mobile);
					mSessionManager.putStringData(Constant.KEY_GENDER, gender);
					mSessionManager.putStringData(Constant.KEY_COUNTRY, country);
					mSessionManager.putStringData(Constant.KEY_STATE, state);
					mSessionManager.putStringData(Constant.KEY_CITY, city);
					mSessionManager.putStringData("profileimg", profileimg);

					mSessionManager.putStringData(Constant.KEY_RESERVATION, userreservation);
					mSessionManager.putStringData(Constant.KEY_WAITLIST, userwaitlist);

					if (remember_me.isChecked()) {
						mSessionManager.putBooleanData(Constant.KEY_REMEMBER_ME, true);

						mSessionManager.putStringData(Constant.KEY_USERSESSION, loggedIn);
					} else {
						mSessionManager.putBooleanData(Constant.KEY_REMEMBER_ME, false);
					}

					// drugservice is started before the screen changes. LandingActivity receives
					// Notification set to "Login".
					startService(new Intent(this, drugservice.class));
					finish();
					Intent i = new Intent(this, LandingActivity.class);
					i.putExtra("Notification", "Login");
					startActivity(i);
					finish();

					// finish() only schedules teardown, so this line still runs.
					// GCMIntentService.onMessage checks this "Logedin" value before making
					// notifications open LandingActivity.
					mSessionManager.putStringData(Constant.LOGEDIN, "Logedin");

				} else if (response.equalsIgnoreCase("failure")) {
					// The server's message is read but not shown; the fixed Inavalid_login text is
					// displayed. A missing "message" key throws and goes to the catch block.
					jsonObject.getString("message");

					messageFragmentDialog = new MessageFragmentDialog(R.string.Inavalid_login);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);

				}

			}

		} catch (JSONException e1) {
			// Malformed JSON, or any required key that is absent, ends here with the same
			// try-later dialog that a null reply gets.
			System.out.println(e1.toString());
			fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
			fragmentDialog.show(getFragmentManager(), "dialog");
			fragmentDialog.setCancelable(false);
		}

	}

	/**
	 * Posts Activity=Druglist with the stored user id. When offline nothing is sent, and
	 * exceptions are only printed.
	 */
	public void getDrugList() {
		// This api is used to Get list of Drug.
		Toast.makeText(this, "Test", Toast.LENGTH_LONG).show();
		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(this);

			if (mConnectionDetector.isConnectingToInternet()) {

				params1[0] = "Activity";
				params1[1] = "user_id";
				values1[0] = "Druglist";
				// This is the user id stored by onGetResponse_Login on a successful login.
				values1[1] = mSessionManager.getStringData(Constant.KEY_USERID);

				Webservice wb = new Webservice(
						this,
						mDialog,
						"https://service.example/clientnew/rezabiz/index.php?option=com_business_category&task=dashboard.get_mobile_druglist",
						params1, values1);
				wb.execute();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onGetResponse_DrugList(String result) {

	}

	/**
	 * Sends the login POST synchronously and returns the first line of the response body, or null
	 * if any exception occurs. It blocks on network I/O, so it belongs off the main thread.
	 */
	public String CallService() {
		String REGIDTRATIONID = mSessionManager.getStringData(Constant.REGIDTRATIONID);
		loginParams[0] = "Activity";
		loginParams[1] = "username";
		loginParams[2] = "password";
		loginParams[3] = "device_token";
		loginParams[4] = "device_type";

		loginValues[0] = "LogInActivity";
		loginValues[1] = edittext_email.getText().toString().trim();
		loginValues[2] = edittext_password.getText().toString().trim();
		loginValues[3] = REGIDTRATIONID;
		loginValues[4] = "A";

		String json = null;
		int statusCode = 0;
		try {

			HttpClient client = new DefaultHttpClient();

			// http post
			HttpPost httppost = new HttpPost(
					"https://service.example/clientnew/rezabiz/index.php?option=com_users&task=user.getuser");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// Indices start at 1, so the Activity pair at index 0 is not sent. With five entries,
			// indices 1 to 4 send username, password, device_token and device_type.
			for (int i = 1, s = params.length; i < s; i++) {
				nameValuePairs.add(new BasicNameValuePair(loginParams[i], loginValues[i]));
			}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = null;

			// Retry while the server answers with a request timeout
			do {
				// An identical request is resent while the server answers 408. Any other status
				// ends the loop, and that body is read whatever the status.
				response = client.execute(httppost);
				statusCode = response.getStatusLine().getStatusCode();
				Log.d("256 Design", "statusCode: " + statusCode);
			}
			while (statusCode == 408);

			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent()));

			// Only the first line is returned. A reply spread over several lines is cut at the
			// first line break.
			json = rd.readLine();
			client.getConnectionManager().shutdown();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * Follows the same pattern as login(): a non-cancellable progress dialog, then a Webservice
	 * post with Activity=ForgotPassword and the email. When offline, the internet error dialog is
	 * shown.
	 */
	private void forgotpassword(String email) {
		ConnectionDetector mConnectionDetector = new ConnectionDetector(this);
		if (mConnectionDetector.isConnectingToInternet()) {
			mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			mDialog.setContentView(R.layout.dialog_progress);
			TextView text = (TextView) mDialog.findViewById(R.id.textview);
			text.setText(getString(R.string.loading_text));
			mDialog.setCancelable(false);
			mDialog.show();

			// These arrays are local, so a reset request never touches the login arrays params and
			// values.
			String[] para = new String[2], value = new String[2];
			para[0] = "Activity";

			para[1] = "email";

			value[0] = "ForgotPassword";

			value[1] = email;

			Webservice wb = new Webservice(this, mDialog,
					"https://service.example/clientnew/rezabiz/index.php?"
							+ "option=com_users&task=user.reset_password", para, value);
			wb.execute();

		}

		else {
			fragmentDialog = new FragmentDialog(R.string.internet_errortext);
			fragmentDialog.show(getFragmentManager(), "dialog");
			fragmentDialog.setCancelable(false);
		}

	}

	public void onGetResponse_ForgotPassword(String result) {
		System.out.println("ForgotPassword---" + result);
		try {
			// A null reply gets the same try-later dialog as a failed login.
			if (result == null) {
				fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			} else {
				JSONObject jsonObject = new JSONObject(result);
				String response = jsonObject.getString("response");

				// On success the login fields are cleared, the forgot-password dialog closes, and
				// the server's own message is shown. On failure only the message is shown and the
				// dialog stays open for another try.
				if (response.equalsIgnoreCase("success")) {
					clear();

					// myFragmentDialog was assigned by the dialog itself in onCreateDialog.
					myFragmentDialog.dismiss();

					String message = jsonObject.getString("message");

					messageFragmentDialog = new MessageFragmentDialog(message);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);

				} else if (response.equalsIgnoreCase("failure")) {
					String message = jsonObject.getString("message");

					messageFragmentDialog = new MessageFragmentDialog(message);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);
				}

			}

		} catch (JSONException e) {
			// Unlike the login handler, a JSON error here is only printed and no dialog is shown.
			System.out.println(e.toString());
		}
	}

	/**
	 * Empties both login inputs so the email and password do not stay on screen after a reply.
	 */
	private void clear() {
		edittext_email.getText().clear();
		edittext_password.getText().clear();

	}

	/**
	 * On Back Press Handle
	 */
	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of closing the screen at once.
		exitAlert();

	}

	/**
	 * Exit alert dailog
	 */
	public void exitAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
		// Setting Dialog Title
		alertDialog.setTitle(getResources().getString(R.string.leave_title));
		// Setting Dialog Message
		alertDialog.setMessage(getResources().getString(R.string.confirm_on_exit));
		alertDialog.setPositiveButton(getResources().getString(R.string.button_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Yes closes only this activity. No leaves the login screen as it was.
						LoginActivity.this.finish();

					}
				});
		// on pressing cancel button
		alertDialog.setNegativeButton(getResources().getString(R.string.button_no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

	/**
	 * The dialog is static, and it reaches its host by casting getActivity(), so it must be shown
	 * from LoginActivity.
	 */
	public static class MyFragmentDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			((LoginActivity) getActivity()).myFragmentDialog = this;
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View convertview = inflater.inflate(R.layout.activity_forgotpassword, null);

			final EditText edittext_email_forgotpassword =
					(EditText) convertview.findViewById(R.id.edittext_email_forgotpassword);

			TextView textview_title =
					(TextView) convertview.findViewById(R.id.textview_dialog_title);
			Button button_ok = (Button) convertview.findViewById(R.id.button_positive);
			Button button_cancel = (Button) convertview.findViewById(R.id.button_negative);
			edittext_email_forgotpassword.setTypeface(((LoginActivity) getActivity()).helvetica);
			button_ok.setTypeface(((LoginActivity) getActivity()).helvetica);
			button_cancel.setTypeface(((LoginActivity) getActivity()).helvetica);
			textview_title.setTypeface(((LoginActivity) getActivity()).helvetica);
			button_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Only an empty field is rejected, with no format check. The text is trimmed
					// only when passed on, so spaces alone are sent as an empty email.
					if (edittext_email_forgotpassword.getText().toString().length() == 0) {
						edittext_email_forgotpassword.setError(getResources().getString(
								R.string.empty_emailaddress));
					} else {
						((LoginActivity) getActivity()).forgotpassword(edittext_email_forgotpassword.getText().toString().trim());
						// The field is cleared after submitting, but the dialog stays open until a
						// success reply dismisses it.
						edittext_email_forgotpassword.setText("");
					}

				}
			});
			button_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the dialog without sending a request.
					dismiss();
				}
			});

			builder.setView(convertview);

			return builder.create();
		}
	}

}
