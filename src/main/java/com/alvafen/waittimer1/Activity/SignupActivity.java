/*
 * Drives a signup form: it loads a font, binds the views, wires listeners and requests a country
 * list as soon as the screen is created. Network calls go through Webservice, which gets the
 * activity, a progress dialog, a URL and matching name and value arrays. The public onGetResponse_
 * methods take a raw reply string, parse the JSON and update the form or show a dialog. Choosing a
 * country starts a state request, and touching the country field empties the state field. mDialog
 * and adapter are reassigned by each request and list update, and the two static dialog fragments
 * reach back into the activity's fields.
 */
package com.alvafen.waittimer1.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Adapter.AutoCompleteAdapterdemo;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.LoginActivity;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Utility;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends Activity implements OnClickListener, OnTouchListener {

	/**
	 * Progress dialog for the newest request; each of getCountryList, getStateList and signup
	 * replaces it with a new non-cancelable one.
	 */
	Dialog mDialog;
	EditText edittext_email, edittext_name, edittext_username, edittext_password, edittext_confirm_password, edittext_mobileno,
			edittext_lastname, edittext_confirm_email;
	AutoCompleteTextView AutoComplete_country, AutoComplete_state, AutoComplete_city;
	Button button_signup;
	ImageView imageview_back;
	TextView TextView_gender;

	SessionManager mSessionManager;
	FragmentDialog fragmentDialog;
	MessageFragmentDialog messageFragmentDialog;
	/**
	 * Name and value arrays for the signup request only, paired by index (params[i] goes with
	 * values[i]); both need 13 slots because signup writes indices 0 to 12.
	 */
	String[] params = new String[13];
	String[] values = new String[13];

	Typeface helvetica;
	/**
	 * Each is replaced by a new list at the start of its response handler, before the reply is
	 * parsed.
	 */
	ArrayList<String> countries, States;
	List<String> categories;
	/**
	 * Shared by both lists; setStateList overwrites this field, but the country field keeps the
	 * adapter it was given.
	 */
	AutoCompleteAdapterdemo adapter;
	MyFragmentDialog myFragmentDialog;

	/**
	 * Read and printed in onCreate only; signup sends the stored registration id as device_token
	 * instead.
	 */
	String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard closed when the screen opens, so the form is shown in full.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		deviceId = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		System.out.println("deviceId---" + deviceId);
		setContentView(R.layout.activity_signup);

		// Loaded before initializeObjects, which applies it to the fields; loading it afterwards
		// would leave them with a null typeface.
		helvetica = Typeface.createFromAsset(getAssets(), "fonts/HELVETICA.TTF");
		// The view lookups must run before setListeners and setpopuptoGender, which call methods
		// on those fields.
		initializeObjects();
		setListeners();
		setpopuptoGender();
		// Starts the first network request; the country suggestions appear only after its reply is
		// parsed.
		getCountryList();
	}

	/*************************
	 * Function to get country List
	 **********************/
	private void getCountryList() {
		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(SignupActivity.this);
			// Without a connection no request is made and only the error dialog is shown.
			if (mConnectionDetector.isConnectingToInternet()) {
				mDialog = new Dialog(SignupActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				// Non-cancelable so the user can't dismiss the spinner while the request runs;
				// this class never dismisses it itself, so closing it is up to Webservice.
				mDialog.setCancelable(false);
				mDialog.show();

				String[] params = new String[1];
				String[] values = new String[1];
				// A single pair, Activity=CountrySignupActivity, tags the request kind;
				// getStateList and signup send other tag values in the same slot.
				params[0] = "Activity";

				values[0] = "CountrySignupActivity";

				Webservice wb = new Webservice(SignupActivity.this, mDialog,
						"https://signup.example/app/index.php?option=com_users&controller=user&task=user.getAppCountry",
						params, values);
				wb.execute();

			} else {
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}
		} catch (Exception e) {
			// Any exception here is only printed; the user sees no dialog.
			e.printStackTrace();
		}
	}

	/*************************
	 * Fuction to set click listener to gender selection
	 *************************/
	private void setpopuptoGender() {
		TextView_gender.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showGenderDialog();
			}
		});
	}

	/**
	 * Static with a no-argument constructor, so the framework can rebuild it after a rotation; it
	 * reaches helvetica and TextView_gender through its activity.
	 */
	public static class GenderDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View convertview = getActivity().getLayoutInflater().inflate(R.layout.dialog_gender, null);

			TextView textview_male = (TextView) convertview.findViewById(R.id.textView_male);
			TextView textview_female = (TextView) convertview.findViewById(R.id.textView_femaleog);

			// The cast holds only while the dialog is hosted by SignupActivity; the activity's
			// helvetica font is reused for both choices.
			textview_male.setTypeface(((SignupActivity) getActivity()).helvetica);
			textview_female.setTypeface(((SignupActivity) getActivity()).helvetica);

			textview_male.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((SignupActivity) getActivity()).TextView_gender.setText("Male");
					dismiss();
				}
			});

			textview_female.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((SignupActivity) getActivity()).TextView_gender.setText("Female");
					dismiss();
				}
			});
			builder.setView(convertview);
			return builder.create();
		}
	}

	private void showGenderDialog() {
		GenderDialog genderDialog = new GenderDialog();
		genderDialog.show(getFragmentManager(), "dialog");
		// Not cancelable, so the only way out is to pick Male or Female.
		genderDialog.setCancelable(false);
	}

	/*************************
	 * Function to set the Countries in the Select Country field
	 ***********************/
	private void setCountryList() {
		System.out.println(countries);
		adapter = new AutoCompleteAdapterdemo(SignupActivity.this, R.layout.row_country, R.id.textView1, countries);
		// Caps the suggestion list at 400 pixels so a long country list scrolls.
		AutoComplete_country.setDropDownHeight(400);
		// A threshold of 1 shows suggestions after the first typed character.
		AutoComplete_country.setThreshold(1);
		AutoComplete_country.setAdapter(adapter);
		AutoComplete_country.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The state request reads the country field's text at this point, so state names
				// follow the chosen country.
				getStateList();
				// Moves focus to the state field, which gets its suggestions once the state reply
				// is parsed.
				AutoComplete_state.requestFocus();
			}

		});

	}

	/*************************
	 * Function to get state List
	 **********************/
	private void getStateList() {
		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(SignupActivity.this);
			if (mConnectionDetector.isConnectingToInternet()) {
				mDialog = new Dialog(SignupActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();

				String[] params = new String[2];
				String[] values = new String[2];
				params[0] = "Activity";
				params[1] = "country_name";

				values[0] = "StateSignupActivity";
				// The trimmed country text is sent as country_name; e.g. " India " is sent as
				// "India".
				values[1] = AutoComplete_country.getText().toString().trim();

				Webservice wb = new Webservice(SignupActivity.this, mDialog,
						"https://signup.example/app/index.php?option=com_users&controller=user&task=user.getAppState",
						params, values);
				wb.execute();

			} else {
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*************************
	 * Function to set states in the Select state field
	 ***********************/
	private void setStateList() {
		System.out.println(States);
		// Replaces the shared adapter field with one over the new state list; the state field is
		// bound to it below.
		adapter = new AutoCompleteAdapterdemo(SignupActivity.this, R.layout.row_country, R.id.textView1, States);
		AutoComplete_state.setDropDownHeight(400);
		AutoComplete_state.setThreshold(1);
		AutoComplete_state.setAdapter(adapter);
	}

	/*************************
	 * Function to find the view by their id
	 ***********************/
	private void initializeObjects() {
		edittext_name = (EditText) findViewById(R.id.name_signup_edittext);
		edittext_email = (EditText) findViewById(R.id.email_signup_edittext);
		edittext_username = (EditText) findViewById(R.id.username_signup_edittext);
		edittext_password = (EditText) findViewById(R.id.password_signup_edittext);
		edittext_confirm_password = (EditText) findViewById(R.id.confirm_signup_edittext);
		edittext_mobileno = (EditText) findViewById(R.id.mobileno_signup_edittext);
		imageview_back = (ImageView) findViewById(R.id.back_imageview_signup);
		TextView_gender = (TextView) findViewById(R.id.select_gender_edittext);
		AutoComplete_country = (AutoCompleteTextView) findViewById(R.id.select_country_edittext);
		AutoComplete_state = (AutoCompleteTextView) findViewById(R.id.select_states_edittext);
		AutoComplete_city = (AutoCompleteTextView) findViewById(R.id.city_edittext);
		edittext_lastname = (EditText) findViewById(R.id.lastname_signup_edittext);
		edittext_confirm_email = (EditText) findViewById(R.id.confirm_email_signup_edittext);
		// A layout missing any of these ids gives a null field here and a NullPointerException on
		// the setTypeface calls below.
		button_signup = (Button) findViewById(R.id.signup_button);

		// The gender TextView is not in this list, so it keeps the layout's typeface.
		edittext_name.setTypeface(helvetica);
		edittext_email.setTypeface(helvetica);
		edittext_username.setTypeface(helvetica);
		edittext_password.setTypeface(helvetica);
		edittext_confirm_password.setTypeface(helvetica);
		edittext_mobileno.setTypeface(helvetica);
		button_signup.setTypeface(helvetica);
		AutoComplete_country.setTypeface(helvetica);
		AutoComplete_state.setTypeface(helvetica);
		AutoComplete_city.setTypeface(helvetica);
		edittext_lastname.setTypeface(helvetica);
		edittext_confirm_email.setTypeface(helvetica);

		// Created here because signup and MyFragmentDialog's OK button both use it.
		mSessionManager = new SessionManager(SignupActivity.this);

	}

	private void setListeners() {
		button_signup.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		// Only the country field has a touch listener; see onTouch for what it resets.
		AutoComplete_country.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imageview_signup:
			// Back button of activity
			finish();
			startActivity(new Intent(SignupActivity.this, LoginActivity.class));
			break;

		case R.id.signup_button:
			signup();
			break;
		}
	}

	/*************************
	 * Signup Method to check vailidation of input fields and if they are ok then call webservices
	 ***********************/
	private void signup() {
		// Returns at once when any field fails validation; that method has already set the error
		// and focus.
		if (validateInputFields()) {
			try {
				ConnectionDetector mConnectionDetector = new ConnectionDetector(SignupActivity.this);
				if (mConnectionDetector.isConnectingToInternet()) {
					mDialog = new Dialog(SignupActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
					mDialog.setContentView(R.layout.dialog_progress);
					TextView text = (TextView) mDialog.findViewById(R.id.textview);
					text.setText(getString(R.string.loading_text));
					mDialog.setCancelable(false);
					mDialog.show();

					// Whatever registration id was last stored in the session is sent as
					// device_token; the device id read in onCreate is not used.
					String REGIDTRATIONID = mSessionManager.getStringData(Constant.REGIDTRATIONID);
					params[0] = "Activity";
					params[1] = "username";
					params[2] = "f_name";
					params[3] = "l_name";
					params[4] = "password";
					params[5] = "email";
					params[6] = "mobile";
					params[7] = "device_token";
					params[8] = "device_type";
					params[9] = "gender";
					params[10] = "country";
					params[11] = "states";
					params[12] = "city";

					// Each call overwrites all 13 value slots, so no value from an earlier attempt
					// is reused.
					values[0] = "SignupActivity";
					values[1] = edittext_username.getText().toString().trim();
					values[2] = edittext_name.getText().toString().trim();
					values[3] = edittext_lastname.getText().toString().trim();
					values[4] = edittext_password.getText().toString().trim();
					values[5] = edittext_email.getText().toString().trim();
					values[6] = edittext_mobileno.getText().toString().trim();
					values[7] = REGIDTRATIONID;
					// A fixed "A" is sent as device_type on every request.
					values[8] = "A";
					values[9] = TextView_gender.getText().toString().trim();
					values[10] = AutoComplete_country.getText().toString().trim();
					values[11] = AutoComplete_state.getText().toString().trim();
					values[12] = AutoComplete_city.getText().toString().trim();

					Log.e("URL--->",
							"URL--->https://signup.example/app/index.php?option=com_users&task=user.saveAppUser");
					// The password value is replaced by "****" in this log line; the other fields
					// are logged as entered.
					Log.e("parameters--->", "parameters--->"+ "    "+ params[1] + values[1] + " "+ params[2]+ values[2] + " " +params[3] + values[3] + " " + params[4] + "****" + " "
							+ params[5] + values[5] + " " + params[6] + values[6] + " "+ params[7] + values[7] + " " + params[8] + values[8] + " " 
							+params[9] + values[9] + " " +params[10] + values[10] + " "+ params[11] + values[11] + " " +params[12] + values[12]);

					Webservice wb = new Webservice(SignupActivity.this, mDialog,
							"https://signup.example/app/index.php?option=com_users&task=user.saveAppUser", params,
							values);
					wb.execute();

				} else {
					fragmentDialog = new FragmentDialog(R.string.internet_errortext);
					fragmentDialog.show(getFragmentManager(), "dialog");
					fragmentDialog.setCancelable(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*************************
	 * Method to get response from webservices Signup
	 ***********************/
	public void onGetResponse_Signup(String response) {
		System.out.println("SignupActivity----" + response);
		Log.e("SignupActivity--->", "" + response);
		try {
			if (response == null) {
				fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			} else {
				// Unlike the country and state replies, "response" here is a plain string, not a
				// nested object.
				JSONObject jsonObject = new JSONObject(response);
				String result = jsonObject.getString("response");
				if (result.equalsIgnoreCase("success")) {
					// Fields are cleared before "user_id" is read. If a success reply has no
					// user_id, that throws JSONException, and the try-later dialog appears. Last
					// name, gender, country, state and city keep their text.
					clear();
					// On a reply such as {"response":"success","user_id":"42"}, "42" is stored
					// under KEY_USERID before the success dialog opens.
					String UserId = jsonObject.getString ("user_id");
					mSessionManager.putStringData(Constant.KEY_USERID, UserId);
					myFragmentDialog = new MyFragmentDialog(getString(R.string.Succeesful_SignUp));
					myFragmentDialog.show(getFragmentManager(), "dialog");
					myFragmentDialog.setCancelable(false);
				} else if (result.equalsIgnoreCase("failure")) {
					// "exiest" is "U" for a taken username and "E" for a taken email; any other
					// value shows nothing, and a missing key throws and shows the try-later
					// dialog.
					if (jsonObject.getString("exiest").equals("U")) {
						messageFragmentDialog = new MessageFragmentDialog(
								getString(R.string.UserExist_SignUp_error));
						messageFragmentDialog.show(getFragmentManager(), "dialog");
						messageFragmentDialog.setCancelable(false);
					} else if (jsonObject.getString("exiest").equals("E")) {
						messageFragmentDialog = new MessageFragmentDialog(
								getString(R.string.EmailExist_SignUp_error));
						messageFragmentDialog.show(getFragmentManager(), "dialog");
						messageFragmentDialog.setCancelable(false);
					}
				}
			}

		} catch (JSONException e1) {
			System.out.println(e1.toString());
			fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
			fragmentDialog.show(getFragmentManager(), "dialog");
			fragmentDialog.setCancelable(false);
		}
	}

	/**
	 * The public no-argument constructor lets the framework recreate the dialog, and in that case
	 * msg is restored from saved state.
	 */
	public static class MyFragmentDialog extends DialogFragment {
		String msg;

		public MyFragmentDialog() {
		}

		MyFragmentDialog(String msg) {
			this.msg = msg;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Saved so that after recreation through the no-argument constructor the message text
			// is not null.
			outState.putString("msg", msg);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// savedInstanceState is null on first creation, so the constructor's message is kept
			// then.
			if (savedInstanceState != null) {
				msg = savedInstanceState.getString("msg");
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View convertview = getActivity().getLayoutInflater().inflate(R.layout.dialog_message_ok_box, null);

			TextView textview_title = (TextView) convertview.findViewById(R.id.textView_dialog);
			Button button_ok = (Button) convertview.findViewById(R.id.button_dialog);

			textview_title.setTypeface(((SignupActivity) getActivity()).helvetica);

			textview_title.setText(msg);

			button_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((SignupActivity) getActivity()).mSessionManager.putBooleanData(Constant.KEY_REMEMBER_ME, false);
					getActivity().finish();
					Intent intent = new Intent(getActivity(), LandingActivity.class);
					// The extra Notification=Login is passed to LandingActivity along with the
					// start intent.
					intent.putExtra("Notification", "Login");
					startActivity(intent);
				}
			});
			builder.setView(convertview);
			return builder.create();
		}
	}

	/*************************
	 * Method to get response from webservices for StateSignup
	 ***********************/
	public void onGetResponse_State_Signup(String response) {
		// Replaced before the null check, so on any reply the field refers to a new list, empty
		// unless parsing succeeds.
		States = new ArrayList<String>();
		System.out.println("StateSignupActivity----" + response);

		try {
			if (response == null) {
				fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			} else {
				JSONObject jsonObject = new JSONObject(response);
				// Status sits in a nested object; for
				// {"response":{"response":"sucess"},"result":[{"state_name":"Ohio"}]} the list
				// becomes ["Ohio"].
				JSONObject resultstatus = jsonObject.getJSONObject("response");
				// The literal compared is "sucess", case ignored; a status that matches neither it
				// nor "failure" leaves the field unchanged and shows nothing.
				if (resultstatus.getString("response").equalsIgnoreCase("sucess")) {
					JSONArray jArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject Jobj = jArray.getJSONObject(i);
						States.add(Jobj.getString("state_name"));
					}
					setStateList();
				} else if (resultstatus.getString("response").equalsIgnoreCase("failure")) {
					String message = jsonObject.getString("message");
					messageFragmentDialog = new MessageFragmentDialog(message);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);
				}
			}

		} catch (JSONException e) {
			System.out.println(e.toString());
		}
	}

	/*************************
	 * Method to get response from webservices for Country_Signup
	 ***********************/
	public void onGetResponse_Country_Signup(String response) {
		countries = new ArrayList<String>();
		System.out.println("Country SignupActivity----" + response);

		try {
			if (response == null) {
				fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			} else {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject resultstatus = jsonObject.getJSONObject("response");
				// Same nested status check as the state reply; each result entry must hold a
				// country_name or the whole parse fails.
				if (resultstatus.getString("response").equalsIgnoreCase("sucess")) {
					JSONArray jArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject Jobj = jArray.getJSONObject(i);
						countries.add(Jobj.getString("country_name"));
					}
					setCountryList();
				} else if (resultstatus.getString("response").equalsIgnoreCase("failure")) {
					String message = jsonObject.getString("message");
					messageFragmentDialog = new MessageFragmentDialog(message);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);
				}
			}

		} catch (JSONException e) {
			System.out.println(e.toString());
		}
	}

	private boolean validateInputFields() {
		// Stays false unless every check passes; the first failing check sets focus and an error
		// message on its field, then returns.
		boolean valid = false;
		if (edittext_name.getText().toString().trim().length() == 0) {
			edittext_name.requestFocus();
			edittext_name.setError(getString(R.string.empty_name));
		} else if (!edittext_name.getText().toString().matches("[a-zA-Z]+")) {
			edittext_name.requestFocus();
			edittext_name.setError(getString(R.string.invalid_name));
		} else if (edittext_name.getText().toString().trim().length() > 20) {
			edittext_name.requestFocus();
			edittext_name.setError(getString(R.string.length_name));
		} else if (edittext_lastname.getText().toString().trim().length() == 0) {
			edittext_lastname.requestFocus();
			edittext_lastname.setError(getString(R.string.empty_lastname));
		} else if (!edittext_lastname.getText().toString().matches("[a-zA-Z]+")) {
			edittext_lastname.requestFocus();
			edittext_lastname.setError(getString(R.string.invalid_lastname));
		} else if (edittext_lastname.getText().toString().trim().length() > 20) {
			edittext_lastname.requestFocus();
			edittext_lastname.setError(getString(R.string.length_name));
		} else if (!Utility.isEmailValid(edittext_email.getText().toString().trim())) {
			edittext_name.setError(null);
			edittext_email.requestFocus();
			edittext_email.setError(getString(R.string.invalid_emailaddress));
		} else if (!Utility.isEmailValid(edittext_confirm_email.getText().toString().trim())) {
			edittext_name.setError(null);
			edittext_confirm_email.requestFocus();
			edittext_confirm_email.setError(getString(R.string.invalid_emailaddress));
		} else if (!edittext_confirm_email.getText().toString().trim()
				.equalsIgnoreCase(edittext_email.getText().toString().trim())) {
			edittext_name.setError(null);
			edittext_confirm_email.requestFocus();
			edittext_confirm_email.setError(getString(R.string.confirmemail_error));
		} else if (edittext_username.getText().toString().trim().length() == 0) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.requestFocus();
			edittext_username.setError(getString(R.string.empty_username));
		} else if (edittext_mobileno.getText().toString().trim().length() == 0) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.setError(null);
			edittext_mobileno.requestFocus();
			edittext_mobileno.setError(getString(R.string.empty_mobileno));
		} else if (edittext_password.getText().toString().trim().equalsIgnoreCase("")) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.setError(null);
			edittext_password.requestFocus();
			edittext_password.setError(getString(R.string.empty_password));
		} else if (edittext_password.getText().toString().trim().length() < 4) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.setError(null);
			edittext_password.requestFocus();
			edittext_password.setError(getString(R.string.min_length_password));
		} else if (!edittext_confirm_password.getText().toString().trim()
				.equals(edittext_password.getText().toString().trim())) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.setError(null);
			edittext_password.setError(null);
			edittext_confirm_password.requestFocus();
			edittext_confirm_password.setError(getString(R.string.confirmpassword_hint_text));
		} else if (TextView_gender.getText().toString().trim().length() == 0) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.setError(null);
			TextView_gender.requestFocus();
			TextView_gender.setError(getString(R.string.empty_gender));
		} else if (AutoComplete_city.getText().toString().trim().length() == 0) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.setError(null);
			AutoComplete_city.requestFocus();
			AutoComplete_city.setError(getString(R.string.empty_city));
		} else if (AutoComplete_country.getText().toString().trim().length() == 0) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.setError(null);
			AutoComplete_country.requestFocus();
			AutoComplete_country.setError(getString(R.string.empty_country));
		} else if (AutoComplete_state.getText().toString().trim().length() == 0) {
			edittext_name.setError(null);
			edittext_email.setError(null);
			edittext_username.setError(null);
			AutoComplete_state.requestFocus();
			AutoComplete_state.setError(getString(R.string.empty_state));
		} else {
			valid = true;
		}
		return valid;
	}

	private void clear() {
		// The confirm-email field is also left as it is.
		edittext_email.getText().clear();
		edittext_name.getText().clear();
		edittext_username.getText().clear();
		edittext_mobileno.getText().clear();
		edittext_password.getText().clear();
		edittext_confirm_password.getText().clear();
	}

	@Override
	public void onBackPressed() {
		// super is not called; back always closes this screen and opens the login screen, like the
		// back image.
		finish();
		startActivity(new Intent(SignupActivity.this, LoginActivity.class));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs on every touch event in the country field, so each touch empties the state field
		// and resets its hint until a new country is chosen.
		AutoComplete_state.setText("");
		AutoComplete_state.setHint(getResources().getString(R.string.select_states_hint_text));
		// Returning false lets the field handle the touch as usual, so focus, the cursor and
		// suggestions still work.
		return false;
	}
}
