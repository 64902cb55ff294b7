/*
 * Hosts a tab bar (search, feed, notifications, settings, combo coupon) and swaps one fragment at
 * a time into frame_container. onCreate builds the views and fragment instances and starts
 * RemoveTaskService. It then checks the login status with the server, and that reply decides the
 * first screen. Each request sends an Activity value (LoginStatus, NotificationCount, LogoutLand)
 * together with its parameters, and the public onGetResponse_ method of the matching name parses
 * that reply. Screen positions are shared through static Constant tags (TAG_OnScreenFragment,
 * SEARCH_TAG, FEED_TAG, Setting_TAG) and the session store. onBackPressed walks a fixed
 * child-to-parent map of fragment tags instead of popping the back stack.
 */
package com.alvafen.waittimer1.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Fragment.AboutFragment;
import com.alvafen.waittimer1.Fragment.BusinessDetailFragment;
import com.alvafen.waittimer1.Fragment.FastLaneDetailFragment;
import com.alvafen.waittimer1.Fragment.FastLaneFragment;
import com.alvafen.waittimer1.Fragment.FastLanePaymentFragment;
import com.alvafen.waittimer1.Fragment.FeedDetailFragment;
import com.alvafen.waittimer1.Fragment.FeedFragment;
import com.alvafen.waittimer1.Fragment.HowItWorksFragment;
import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Fragment.NotificationFragment;
import com.alvafen.waittimer1.Fragment.PrivacyPolicyFragment;
import com.alvafen.waittimer1.Fragment.ReservationFragment;
import com.alvafen.waittimer1.Fragment.VersionInformationFragment;
import com.alvafen.waittimer1.Fragment.WaitListFragment;
import com.alvafen.waittimer1.Fragment.SettingFragment;
import com.alvafen.waittimer1.LoginActivity;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.RemoveTaskService;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends Activity implements View.OnClickListener
{
	/* Extituting UI Id's */

	ImageView imageviewNotification;
	/**
	 * Badge showing the notification count; onGetResponse_Count_Notification and
	 * setNotificationCount write to it.
	 */
	TextView textView_notification_count;
	/**
	 * Static, so it keeps the last count across instances; it is set to the length of the "result"
	 * array in the notification reply.
	 */
	public static int NOTIFICATIONCOUNT = 0;
	public static int SEARCHCOUNT = 0;
	public static int FEEDCOUNT = 0;

	/* Extituting UI Id's */

	/* Extituting Variable */
	static ImageView imageviewSearch, imageviewSetting, imageviewFeed,imageviewcombocoupon;
	/**
	 * Full-screen progress dialog, rebuilt for every request and handed to Webservice along with
	 * the request.
	 */
	Dialog mDialog;
	private static int ClickCount = 0;
	/**
	 * Both are read once in initializeViews. A USERSESSION of "1" gates the Settings tab and the
	 * restoring of a pending waitlist or reservation.
	 */
	String USERID,USERSESSION;
	/**
	 * Static so the static StoreActivityStatus can reach it. It is only assigned in
	 * initializeViews, so static callers need an instance to have been created first.
	 */
	static SessionManager sessionManager;
	/* Extituting Variable */

	/* Initialize Fragment */
	Fragment ListFragmnet;
	Fragment FeedFragment;
	Fragment Notification_Fragment;
	Fragment Setting_Fragment;
	Fragment BusinessDetail_Fragment;
	Fragment FastLaneList;
	Fragment fastlaneDetail;
	Fragment versionFragment;
	Fragment aboutFragment;
	Fragment privacyPolicyFragment;
	Fragment howItWorksFragment;
	/**
	 * Value of the "Notification" intent extra. ShowStartupFragment and the tab handlers compare
	 * it with "Notification" and "Landing"; any other value means a normal start.
	 */
	String NotificationIntent;
	FragmentManager fragmentManager;

	/* Initialize Fragment */

	public static void StoreActivityStatus()
	{
		// Copies the current static tab tags into the session store under the same key names.
		// After the relaunch with extra "Landing", the search and feed tab handlers read them back
		// into Constant.
		Log.e("---399---", "in Notification StoreActivityStatus");
		sessionManager.putStringData("TAG_OnScreenFragment", Constant.TAG_OnScreenFragment);
		sessionManager.putStringData("SEARCH_TAG", Constant.SEARCH_TAG);
		sessionManager.putStringData("FEED_TAG", Constant.FEED_TAG);
		sessionManager.putStringData("Setting_TAG", Constant.Setting_TAG);
	}

	/**
	 * Picks the first screen from NotificationIntent. For "Notification" with a logged-in user, it
	 * saves the tags and restarts this activity in a cleared task with extra "Landing", so the new
	 * instance opens on notifications; a logged-out user just closes it. For "Landing" it shows
	 * notifications. Otherwise it requests the count and shows the search list.
	 */
	private void ShowStartupFragment()
	{
		Log.e("---399---", "in ShowStartupFragment");
		if (NotificationIntent.equals("Notification"))
		{
			Log.e("---399---", "in Notification if");
			// The LOGEDIN session string is compared with "Logedout" ignoring case; any other
			// value counts as logged in.
			if (!sessionManager.getStringData(Constant.LOGEDIN).equalsIgnoreCase("Logedout"))
			{
				Log.e("---399---", "in Notification not logedout");
				StoreActivityStatus();
				Log.e("---399---", "in Notification Intent");
				Intent intent = new Intent(this, LandingActivity.class);
				intent.putExtra("Notification", "Landing");
				// NEW_TASK together with CLEAR_TASK removes the current task, including this
				// instance, before the new one starts.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

			else if (sessionManager.getStringData(Constant.LOGEDIN).equalsIgnoreCase("Logedout"))
			{
				Log.e("---399---", "in Notification if Logedout");
				finish();
			}
		}

		else if (NotificationIntent.equals("Landing"))
		{
			Log.e("---399---", "in Landing ");
			// The notification tab is highlighted before its fragment is shown, so the icons match
			// the screen.
			changeView(R.id.imageview_notification_landing);
			replaceFragment(Notification_Fragment, Constant.FRAGMENT_NOTIFICATION);

		}
		else
		{
			Log.e("---399---", "in else ");
			// The list is shown at once here; a successful count reply later replaces it again
			// with the same list fragment.
			getNotificationList();
			replaceFragment(ListFragmnet, Constant.FRAGMENT_LIST);
		}
	}

	/* Checks the user's login status every time the activity loads */

	FragmentDialog fragmentDialog;

	/**
	 * Shows a non-cancelable loading dialog and posts the device registration id and the stored
	 * user id with Activity "LoginStatus". When offline, it shows a non-cancelable error dialog
	 * and sends nothing, so no startup fragment is chosen. Any exception is only printed.
	 */
	private void callCheckLoginStatus()
	{

		try
		{
			ConnectionDetector mConnectionDetector = new ConnectionDetector(this);
			if (mConnectionDetector.isConnectingToInternet())
			{
				// Start Dialog
				mDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
				// Uses the shared dialog_progress layout; its textview gets the loading text.
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text=(TextView)mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();
				// End Dialog
				String REGIDTRATIONID = sessionManager.getStringData(Constant.REGIDTRATIONID);
				String userID = sessionManager.getStringData(Constant.KEY_USERID);
				// params[i] is the field name for values[i]; the two arrays must stay the same
				// length and order.
				String[] params = new String[3];
				String[] values = new String[3];
				

				params[0] = "Activity";
				params[1] = "device_token";
				params[2] = "user_id";
				values[0] =  "LoginStatus";
				values[1] = REGIDTRATIONID;
				values[2] = userID;
				Log.e("parameters--->", "parameters--->    " + params[1] + " " + values[1] + " " + params[2] + " " + values[2]);
				
				// The request runs asynchronously through execute, so onCreate returns before the
				// reply arrives.
				Webservice wb = new Webservice(this,mDialog, "https://backend.example/index.php?option=com_users&task=user.appCheckdevice_token", params,values);
				wb.execute();
			}
			else
			{
				// Same non-cancelable internet error dialog as the other request methods use.
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles the login-status reply. A null reply shows the retry-later dialog. Otherwise the
	 * JSON "response" field picks the path: "Yes" restores a pending screen or runs the startup
	 * choice, "No" shows the search list, and any other value logs the user out. For example,
	 * {"response":"No"} leads only to replaceFragment with the list fragment.
	 */
	public void onGetResponse_LoginStatus(String response)
	{
		Log.e("Responce--->", "Responce--->" + response);
		try
		{
			if (response ==null)
			{
				fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}
			else
			{
				JSONObject jsonObject = new JSONObject(response);
				// getString throws JSONException when "response" is missing; the catch below then
				// shows the retry-later dialog.
				String LoginResp = jsonObject.getString("response");

				if (LoginResp.equals("Yes"))
				{
					// Open Last stored page
					SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					String waitlistStatus = pref.getString("waitliststatus","0");
					String reservationStatus = pref.getString("reservationstatus","0");
					
					// Restoring needs USERSESSION "1". Without it the else branch clears both
					// flags, so a pending screen is dropped for guest sessions.
					if(waitlistStatus.equals("1") && USERSESSION.equals("1"))
					{
						sessionManager.putStringData(Constant.KEY_COMBOCOUPON,"0");
						Fragment Businesswaitlist = new WaitListFragment();
						replaceFragment(Businesswaitlist, Constant.FRAGMENT_WAITLIST);
						editor.putString("waitliststatus","0");
						editor.putString("reservationstatus","0");
						// Both flags go back to "0" after use, so a pending screen is reopened
						// only once.
						editor.commit();
					}
					else if(reservationStatus.equals("1") && USERSESSION.equals("1"))
					{
						sessionManager.putStringData(Constant.KEY_COMBOCOUPON,"0");
						Fragment Businessreservation = new ReservationFragment();
						replaceFragment(Businessreservation, Constant.FRAGMENT_RESERVATION);
						editor.putString("reservationstatus","0");
						editor.putString("waitliststatus","0");
						editor.commit();
					}
					else
					{
						// The combo coupon flag is reset to "0" on every "Yes" path, matching the
						// reset done in onCreate.
						sessionManager.putStringData(Constant.KEY_COMBOCOUPON,"0");	
						editor.putString("waitliststatus", "0"); 
						editor.putString("reservationstatus","0");
						
						// The flags are cleared and committed even when neither was set; the
						// startup choice then depends only on the Notification extra.
						ShowStartupFragment();
						editor.commit();
						
					}
					
					// Open Last stored page
					
				}
				else if (LoginResp.equals("No"))
				{
					// "No" skips ShowStartupFragment, so the notification count is not requested
					// on this path.
					replaceFragment(ListFragmnet, Constant.FRAGMENT_LIST);
				}
				else
				{
					// Forced logout: it resets the list tag, drops remember-me and the user id,
					// marks the session "Logedout", and opens LoginActivity in a cleared task.
					sessionManager.putStringData("TAG_LIST", "MainCategory");
					sessionManager.removeData(Constant.KEY_REMEMBER_ME);
					sessionManager.removeData(Constant.KEY_USERID);
					sessionManager.putStringData(Constant.LOGEDIN, "Logedout");
					Intent intent = new Intent(this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
			// A malformed reply gets the same retry-later dialog as a null one.
			fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
			fragmentDialog.show(getFragmentManager(), "dialog");
			fragmentDialog.setCancelable(false);
		}
	}

	/* onCreate of landing activity */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_landing);
		// Null when the extra is absent, as on a plain launch.
		NotificationIntent = getIntent().getStringExtra("Notification");
		Log.e("---399---", "NotificationIntent " + NotificationIntent);
		// Must come before the service start below, because it is what creates sessionManager.
		initializeViews();
		
		Intent intent = new Intent(this, RemoveTaskService.class);
		// The remember-me flag is passed as the text "true" or "false", with the registration id
		// and user id read at this moment.
		intent.putExtra("RememberMe", String.valueOf(sessionManager.getBooleanData(Constant.KEY_REMEMBER_ME)));
		intent.putExtra("REGIDTRATIONID", sessionManager.getStringData(Constant.REGIDTRATIONID));
		intent.putExtra("USERID", sessionManager.getStringData(Constant.KEY_USERID));
		// Every fresh start clears the combo coupon flag.
		sessionManager.putStringData(Constant.KEY_COMBOCOUPON, "0");
		ContextWrapper cont = new ContextWrapper(getBaseContext());
		cont.startService(intent);

		setListners();
		setTabImages();
		// Runs last, after listeners and icons are ready, because its reply is what shows the
		// first fragment.
		callCheckLoginStatus();

	}

	/* onCreate of landing activity */

	private void setTabImages()
	{
		// Compares the default locale's display name with a fixed string. On a match, the tab
		// icons switch to the _ja image set with search highlighted; otherwise the layout's images
		// stay.
		if (Locale.getDefault().getDisplayName().equals("\u65e5\u672c\u8a9e (\u65e5\u672c)"))
		{
			imageviewFeed.setImageResource(R.drawable.feed_ja);
			imageviewSearch.setImageResource(R.drawable.search_orange_ja);
			imageviewNotification.setImageResource(R.drawable.notification_ja);
			imageviewSetting.setImageResource(R.drawable.setting_ja);
		}
	}

	private void initializeViews()
	{

		// These views are static fields, so each new instance rebinds them for the static
		// SetTabColor and RemoveTabColor.
		imageviewSearch = (ImageView) findViewById(R.id.imageview_search_landing);
		imageviewSetting = (ImageView) findViewById(R.id.imageview_Setting_landing);
		imageviewFeed = (ImageView) findViewById(R.id.imageview_feed_landing);
		imageviewcombocoupon=(ImageView) findViewById(R.id.imageview_combocoupon_landing);
		imageviewNotification = (ImageView) findViewById(R.id.imageview_notification_landing);
		textView_notification_count = (TextView) findViewById(R.id.textView_display_notification);

		// One instance per reusable screen, kept for the life of the activity.
		ListFragmnet = new ListSearchFragment();
		FeedFragment = new FeedFragment();
		Notification_Fragment = new NotificationFragment();
		Setting_Fragment = new SettingFragment();
		BusinessDetail_Fragment = new BusinessDetailFragment();
		FastLaneList = new FastLaneFragment();
		fastlaneDetail = new FastLaneDetailFragment();
		versionFragment = new VersionInformationFragment();
		aboutFragment = new AboutFragment();
		privacyPolicyFragment = new PrivacyPolicyFragment();
		howItWorksFragment = new HowItWorksFragment();

		// Created here rather than in the field declarations, so it exists only once this method
		// has run.
		sessionManager = new SessionManager(LandingActivity.this);

		USERID=sessionManager.getStringData(Constant.KEY_USERID);
		USERSESSION=sessionManager.getStringData(Constant.KEY_USERSESSION);

		// Every start resets the list tag to "MainCategory".
		sessionManager.putStringData("TAG_LIST", "MainCategory");

	}

	public void setNotificationCount(String Count)
	{
		// Writes the given text into the badge unchanged; callers pass the count already
		// formatted.
		textView_notification_count.setText(Count);
	}

	public void getNotificationList()
	{
		// Posts Activity "NotificationCount" with user_id and user_session. A session of "0" sends
		// user_id "0" instead of the stored id, for example values {"NotificationCount","0","0"};
		// other sessions send the stored id. When offline it shows the error dialog and sends
		// nothing.
		try
		{
			ConnectionDetector mConnectionDetector = new ConnectionDetector(this);
			if (mConnectionDetector.isConnectingToInternet())
			{
				// Start Dialog
				mDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text=(TextView)mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();
				// End Dialog
				String userID = sessionManager.getStringData(Constant.KEY_USERID);
				String usersession=sessionManager.getStringData(Constant.KEY_USERSESSION);

				String[] params = new String[3];
				String[] values = new String[3];

				// The stored session string decides which user id is sent; both branches call the
				// same endpoint.
				if (usersession.equals("0"))
				{

					params[0] = "Activity";
					params[1] = "user_id";
					params[2] = "user_session";
					values[0] =  "NotificationCount";
					values[1] = "0";
					values[2] = usersession;
					Log.e("URL--->", "URL--->http://backend.example/index.php?option=com_business_category&task=dashboard.get_messages");
					Log.e("parameters--->", "parameters--->    " + params[1] + " " + values[1]);
					
					Webservice wb = new Webservice(LandingActivity.this,mDialog,"https://backend.example/index.php?option=com_business_category&task=dashboard.get_messages", params, values);
					wb.execute();

				}
				else
				{

					params[0] = "Activity";
					params[1] = "user_id";
					params[2] = "user_session";
					values[0] =  "NotificationCount";
					values[1] = userID;
					values[2] = usersession;
					Log.e("URL--->", "URL--->http://backend.example/index.php?option=com_business_category&task=dashboard.get_messages");
					Log.e("parameters--->", "parameters--->    " + params[1] + " " + values[1]);
					
						Webservice wb = new Webservice(LandingActivity.this,mDialog,"https://backend.example/index.php?option=com_business_category&task=dashboard.get_messages", params, values);
						wb.execute();

				}

			}

			else
			{
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onGetResponse_Count_Notification(String response)
	{
		// Expects {"response":{"response":"sucess"},"result":[...]}; the status is matched
		// ignoring case. For example, a result array of 3 entries sets NOTIFICATIONCOUNT to 3,
		// shows "3" on the badge and then shows the list. Any other status changes nothing, and a
		// JSON error is only printed, with no dialog.
		Log.e("Responce--->", "Responce--->" + response);
		try
		{
			if (response ==null)
			{
				fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}
			else
			{
				JSONObject jsonObject = new JSONObject(response);
				JSONObject object = jsonObject.getJSONObject("response");
				String str = object.getString("response");
				if (str.equalsIgnoreCase("sucess"))
				{
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					NOTIFICATIONCOUNT = jsonArray.length();
					Log.e("NOTIFICATIONCOUNT", "NOTIFICATIONCOUNT" + NOTIFICATIONCOUNT);
					textView_notification_count.setText(String.valueOf(NOTIFICATIONCOUNT));
					replaceFragment(ListFragmnet, Constant.FRAGMENT_LIST);
				}
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	private void setListners()
	{
		// All five tabs share this activity's onClick, which dispatches on the view id.
		imageviewSearch.setOnClickListener(this);
		imageviewSetting.setOnClickListener(this);
		imageviewFeed.setOnClickListener(this);
		imageviewNotification.setOnClickListener(this);
		imageviewcombocoupon.setOnClickListener(this);
	}

	public static void SetTabColor(String Tab)
	{
		// Static: it highlights one named tab without resetting the others, using the image views
		// bound by the latest instance. "ComboCoupon" is handled only outside the locale match,
		// and an unknown name changes nothing.
		if (Locale.getDefault().getDisplayName().equals("\u65e5\u672c\u8a9e (\u65e5\u672c)"))
		{
			if (Tab.equals("Search"))
			{
				imageviewSearch.setImageResource(R.drawable.search_orange_ja);
			}
			else if (Tab.equals("Feed"))
			{
				imageviewFeed.setImageResource(R.drawable.feed_orange_ja);
			}
			else if (Tab.equals("Setting"))
			{
				imageviewSetting.setImageResource(R.drawable.setting_orange_ja);
			}
		}
		else
		{
			if (Tab.equals("Search"))
			{
				imageviewSearch.setImageResource(R.drawable.search_orange);
			}
			else if (Tab.equals("Feed"))
			{
				imageviewFeed.setImageResource(R.drawable.feed_orange);
			}
			else if (Tab.equals("Setting"))
			{
				imageviewSetting.setImageResource(R.drawable.setting_orange);
			}
			else if(Tab.equals("ComboCoupon"))
			{
				imageviewcombocoupon.setImageResource(R.drawable.combocoupon);
			}
		}
	}

	public static void RemoveTabColor(String Tab)
	{
		// The reverse of SetTabColor for "Search", "Feed" and "Setting" only; there is no combo
		// coupon case.
		if (Locale.getDefault().getDisplayName().equals("\u65e5\u672c\u8a9e (\u65e5\u672c)"))
		{
			if (Tab.equals("Search"))
			{
				imageviewSearch.setImageResource(R.drawable.search_ja);
			}
			else if (Tab.equals("Feed"))
			{
				imageviewFeed.setImageResource(R.drawable.feed_ja);
			}
			else if (Tab.equals("Setting"))
			{
				imageviewSetting.setImageResource(R.drawable.setting_ja);
			}
		}
		else
		{
			if (Tab.equals("Search"))
			{
				imageviewSearch.setImageResource(R.drawable.search);
			}
			else if (Tab.equals("Feed"))
			{
				imageviewFeed.setImageResource(R.drawable.feed);
			}
			else if (Tab.equals("Setting"))
			{
				imageviewSetting.setImageResource(R.drawable.setting);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches tab taps by view id; ids without a case are ignored.
		switch (v.getId())
		{
			case R.id.imageview_search_landing:
				{
					// Leaving the combo coupon view clears its flag before search is shown.
					sessionManager.putStringData(Constant.KEY_COMBOCOUPON, "0");
					changeView(R.id.imageview_search_landing);
					// After a "Landing" relaunch, the tags saved by StoreActivityStatus are copied
					// back into Constant, so ShowSearchClick can reopen the screen the user left.
					if (NotificationIntent.equals("Landing"))
					{
						// Notification to Searc/Feed
						Constant.SEARCH_TAG = sessionManager.getStringData("SEARCH_TAG");
						Constant.FEED_TAG = sessionManager.getStringData("FEED_TAG");
						Constant.Setting_TAG = sessionManager.getStringData("Setting_TAG");
						ShowSearchClick();
					}
					else
					{
						ShowSearchClick();
					}

					break;
				}
			case R.id.imageview_notification_landing:
				{
					// Listeners are registered again; registering the same listener simply
					// replaces the previous one.
					imageviewSearch.setOnClickListener(this);
					imageviewFeed.setOnClickListener(this);
					changeView(R.id.imageview_notification_landing);
					replaceFragment(Notification_Fragment, Constant.FRAGMENT_NOTIFICATION);
					break;
				}

			case R.id.imageview_feed_landing:
				{
					changeView(R.id.imageview_feed_landing);
					imageviewSearch.setOnClickListener(this);
					// Same tag restore as the search tab, then the feed choice.
					if (NotificationIntent.equals("Landing"))
					{
						// Notification to Searc/Feed
						Constant.SEARCH_TAG = sessionManager.getStringData("SEARCH_TAG");
						Constant.FEED_TAG = sessionManager.getStringData("FEED_TAG");
						Constant.Setting_TAG = sessionManager.getStringData("Setting_TAG");
						ShowFeedClick();
					}
					else
					{
						ShowFeedClick();
					}
					break;
				}
			case R.id.imageview_Setting_landing:
				{
					imageviewSearch.setOnClickListener(this);
					imageviewFeed.setOnClickListener(this);
					changeView(R.id.imageview_Setting_landing);
					// Settings opens only for session "1"; other sessions go to LoginActivity in a
					// cleared task, and this activity finishes.
					if (USERSESSION.equals("1"))
					{

						replaceFragment(Setting_Fragment, Constant.FRAGMENT_SETTING);

					}
					else
					{
						Intent intent = new Intent(this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
					break;
				}
				case R.id.imageview_combocoupon_landing:
				{
					changeView(R.id.imageview_combocoupon_landing);
					// Sets the combo coupon flag to "1" before a new list fragment is created. The
					// list fragment is a fresh local instance, not the shared ListFragmnet, and it
					// is tagged FRAGMENT_LIST so back handling treats it as the list.
					sessionManager.putStringData(Constant.KEY_COMBOCOUPON,"1");
					SetTabColor("ComboCoupon");
					
					Fragment ListFragmnet = new ListSearchFragment();
						
					if (ListFragmnet != null) 
					{
						android.app.FragmentManager fragmentManager = getFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.frame_container, ListFragmnet, Constant.FRAGMENT_LIST).addToBackStack(null).commit();
    		        }
						
					
					break;
				}
				
			default:
				break;
		}

	}

	private void ShowSettingClick()
	{
		// Routes by the screen on display. From a settings subpage it returns to the main settings
		// screen. From a search, feed or notification screen it reopens the subpage saved in
		// Setting_TAG, and falls back to main settings with the tab highlighted.
		if (Constant.TAG_OnScreenFragment.equals("Setting_VersionInformation") || Constant.TAG_OnScreenFragment.equals("Setting_About") || Constant.TAG_OnScreenFragment.equals("Setting_Privacy") || Constant.TAG_OnScreenFragment.equals("Setting_How_it_Works"))
		{
			if (Constant.TAG_OnScreenFragment.equals("Setting"))
			{

			}
			else
			{
				changeView(R.id.imageview_Setting_landing);
				replaceFragment(Setting_Fragment, Constant.FRAGMENT_SETTING);
			}

		}
		else if (Constant.TAG_OnScreenFragment.equals("Notification") || Constant.TAG_OnScreenFragment.equals("Feed_Detail") || Constant.TAG_OnScreenFragment.equals("Feed_List") || Constant.TAG_OnScreenFragment.equals("Search_Detail") || Constant.TAG_OnScreenFragment.equals("Search_FastLaneDetail") || Constant.TAG_OnScreenFragment.equals("Search_FastLane")
				|| Constant.TAG_OnScreenFragment.equals("Search_FastLanePayment") || Constant.TAG_OnScreenFragment.equals("Search_Reservation") || Constant.TAG_OnScreenFragment.equals("Search_WaitList") || Constant.TAG_OnScreenFragment.equals("Search_List") || Constant.TAG_OnScreenFragment.equals("Search_Map"))
		{
			if (Constant.Setting_TAG.equals("Setting_VersionInformation"))
			{
				replaceFragment(versionFragment, Constant.FRAGMENT_VERSIONINFORMATION);
			}
			else if (Constant.Setting_TAG.equals("Setting_About"))
			{
				replaceFragment(aboutFragment, Constant.FRAGMENT_ABOUT);
			}
			else if (Constant.Setting_TAG.equals("Setting_Privacy"))
			{
				replaceFragment(privacyPolicyFragment, Constant.FRAGMENT_PRIVACYPOLICY);
			}
			else if (Constant.Setting_TAG.equals("Setting_How_it_Works"))
			{
				replaceFragment(howItWorksFragment, Constant.FRAGMENT_HOWITWORKS);
			}
			else
			{
				replaceFragment(Setting_Fragment, Constant.FRAGMENT_SETTING);
				changeView(R.id.imageview_Setting_landing);
			}
		}

	}

	private void ShowFeedClick()
	{
		// From any search, notification or settings screen, it reopens the feed at the level
		// FEED_TAG records: a new detail fragment for "Feed_Detail", otherwise the shared feed
		// list. On a feed screen, tapping again goes from detail back to the list, and from the
		// list does nothing.
		if (Constant.TAG_OnScreenFragment.equals("Search_Detail") || Constant.TAG_OnScreenFragment.equals("Search_FastLaneDetail") || Constant.TAG_OnScreenFragment.equals("Search_FastLane") || Constant.TAG_OnScreenFragment.equals("Search_FastLanePayment") || Constant.TAG_OnScreenFragment.equals("Search_List") || Constant.TAG_OnScreenFragment.equals("Search_Map") || Constant.TAG_OnScreenFragment.equals("Notification") || Constant.TAG_OnScreenFragment.equals("Search_Reservation") || Constant.TAG_OnScreenFragment.equals("Search_WaitList") || Constant.TAG_OnScreenFragment.equals("Setting") || Constant.TAG_OnScreenFragment.equals("Setting_VersionInformation") || Constant.TAG_OnScreenFragment.equals("Setting_About") || Constant.TAG_OnScreenFragment.equals("Setting_Privacy") || Constant.TAG_OnScreenFragment.equals("Setting_How_it_Works"))
		{
			if (Constant.FEED_TAG.equals("Feed_Detail"))
			{
				Fragment FeedDetailfragment = new FeedDetailFragment();
				replaceFragment(FeedDetailfragment, Constant.FRAGMENT_FEEDDETAIL);
			}
			else
			{
				replaceFragment(FeedFragment, Constant.FRAGMENT_FEED);
			}

		}
		else
		{
			if (Constant.FEED_TAG.equals("Feed_Detail"))
			{
				replaceFragment(FeedFragment, Constant.FRAGMENT_FEED);
			}
		}

	}

	private void ShowSearchClick()
	{
		// From a search sub-screen (detail, fast lane, payment, reservation, waitlist), it resets
		// the list tag and returns to the search list.
		if (Constant.TAG_OnScreenFragment.equals("Search_Detail") || Constant.TAG_OnScreenFragment.equals("Search_FastLaneDetail") || Constant.TAG_OnScreenFragment.equals("Search_FastLane") || Constant.TAG_OnScreenFragment.equals("Search_FastLanePayment") || Constant.TAG_OnScreenFragment.equals("Search_Reservation") || Constant.TAG_OnScreenFragment.equals("Search_WaitList"))
		{
			if (!Constant.TAG_OnScreenFragment.equals("Search_List") || !Constant.TAG_OnScreenFragment.equals("Search_Map"))
			{
				sessionManager.putStringData("TAG_LIST", "MainCategory");
				replaceFragment(ListFragmnet, Constant.FRAGMENT_LIST);
			}
		}
		else if (Constant.TAG_OnScreenFragment.equals("Notification") || Constant.TAG_OnScreenFragment.equals("Feed_Detail") || Constant.TAG_OnScreenFragment.equals("Feed_List") || Constant.TAG_OnScreenFragment.equals("Setting") || Constant.TAG_OnScreenFragment.equals("Search_List"))
		{

			if (Constant.SEARCH_TAG.equals("Search_List"))
			{
				replaceFragment(ListFragmnet, Constant.FRAGMENT_LIST);
			}
			else if (Constant.SEARCH_TAG.equals("Search_Map"))
			{
				replaceFragment(ListFragmnet, Constant.FRAGMENT_LIST);
			}
			else if (Constant.SEARCH_TAG.equals("Search_Detail"))
			{
				replaceFragment(BusinessDetail_Fragment, Constant.FRAGMENT_BUSINESSDETAIL);
			}
			else if (Constant.SEARCH_TAG.equals("Search_Reservation"))
			{
				Fragment Businessreservation = new ReservationFragment();
				replaceFragment(Businessreservation, Constant.FRAGMENT_RESERVATION);
			}
			else if (Constant.SEARCH_TAG.equals("Search_WaitList"))
			{
				Fragment Businesswaitlist = new WaitListFragment();
				replaceFragment(Businesswaitlist, Constant.FRAGMENT_WAITLIST);
			}
			else if (Constant.SEARCH_TAG.equals("Search_FastLane"))
			{
				Fragment FastLaneList = new FastLaneFragment();
				replaceFragment(FastLaneList, Constant.FRAGMENT_FASTLANE);
			}
			else if (Constant.SEARCH_TAG.equals("Search_FastLaneDetail"))
			{
				Fragment FastLaneDetail = new FastLaneDetailFragment();
				replaceFragment(FastLaneDetail, Constant.FRAGMENT_FASTLANE_DETAIL);

			}
			else if (Constant.SEARCH_TAG.equals("Search_FastLanePayment"))
			{
				Fragment FastLanepayment = new FastLanePaymentFragment();
				replaceFragment(FastLanepayment, Constant.FRAGMENT_PAYMENT);

			}
		}

	}

	// when click on any item then change the image
	private void changeView(int tabViewId)
	{
		// Highlights the tapped tab and sets every other tab to its plain image, using the _ja set
		// when the locale check matches. The combo coupon icon is only changed outside that match,
		// and an unknown id changes nothing.
		switch (tabViewId)
		{
			case R.id.imageview_feed_landing:

				if (Locale.getDefault().getDisplayName().equals("\u65e5\u672c\u8a9e (\u65e5\u672c)"))
				{
					imageviewFeed.setImageResource(R.drawable.feed_orange_ja);
					imageviewSearch.setImageResource(R.drawable.search_ja);
					imageviewNotification.setImageResource(R.drawable.notification_ja);
					imageviewSetting.setImageResource(R.drawable.setting_ja);
				}
				else
				{
					imageviewFeed.setImageResource(R.drawable.feed_orange);
					imageviewSearch.setImageResource(R.drawable.search);
					imageviewNotification.setImageResource(R.drawable.notification);
					imageviewSetting.setImageResource(R.drawable.setting);
					imageviewcombocoupon.setImageResource(R.drawable.combocoupon_black);
				}

				break;
			case R.id.imageview_notification_landing:

				if (Locale.getDefault().getDisplayName().equals("\u65e5\u672c\u8a9e (\u65e5\u672c)"))
				{
					imageviewFeed.setImageResource(R.drawable.feed_ja);
					imageviewSearch.setImageResource(R.drawable.search_ja);
					imageviewNotification.setImageResource(R.drawable.notification_orange_ja);
					imageviewSetting.setImageResource(R.drawable.setting_ja);
				}
				else
				{
					imageviewFeed.setImageResource(R.drawable.feed);
					imageviewSearch.setImageResource(R.drawable.search);
					imageviewNotification.setImageResource(R.drawable.notification_orange);
					imageviewSetting.setImageResource(R.drawable.setting);
					imageviewcombocoupon.setImageResource(R.drawable.combocoupon_black);
				}
				
				break;
			case R.id.imageview_Setting_landing:

				if (Locale.getDefault().getDisplayName().equals("\u65e5\u672c\u8a9e (\u65e5\u672c)"))
				{
					imageviewFeed.setImageResource(R.drawable.feed_ja);
					imageviewSearch.setImageResource(R.drawable.search_ja);
					imageviewNotification.setImageResource(R.drawable.notification_ja);
					imageviewSetting.setImageResource(R.drawable.setting_orange_ja);
				}
				else
				{
					imageviewFeed.setImageResource(R.drawable.feed);
					imageviewSearch.setImageResource(R.drawable.search);
					imageviewNotification.setImageResource(R.drawable.notification);
					imageviewSetting.setImageResource(R.drawable.setting_orange);
					imageviewcombocoupon.setImageResource(R.drawable.combocoupon_black);
				}
				
				break;
			case R.id.imageview_search_landing:

				if (Locale.getDefault().getDisplayName().equals("\u65e5\u672c\u8a9e (\u65e5\u672c)"))
				{
					imageviewFeed.setImageResource(R.drawable.feed_ja);
					imageviewSearch.setImageResource(R.drawable.search_orange_ja);
					imageviewNotification.setImageResource(R.drawable.notification_ja);
					imageviewSetting.setImageResource(R.drawable.setting_ja);
				}
				else
				{
					imageviewFeed.setImageResource(R.drawable.feed);
					imageviewSearch.setImageResource(R.drawable.search_orange);
					imageviewNotification.setImageResource(R.drawable.notification);
					imageviewSetting.setImageResource(R.drawable.setting);
					imageviewcombocoupon.setImageResource(R.drawable.combocoupon_black);
				}

				break;
			case R.id.imageview_combocoupon_landing:

				if (Locale.getDefault().getDisplayName().equals("\u65e5\u672c\u8a9e (\u65e5\u672c)"))
				{
					imageviewFeed.setImageResource(R.drawable.feed_ja);
					imageviewSearch.setImageResource(R.drawable.search_ja);
					imageviewNotification.setImageResource(R.drawable.notification_ja);
					imageviewSetting.setImageResource(R.drawable.setting_ja);
				}
				else
				{
					imageviewFeed.setImageResource(R.drawable.feed);
					imageviewSearch.setImageResource(R.drawable.search);
					imageviewNotification.setImageResource(R.drawable.notification);
					imageviewSetting.setImageResource(R.drawable.setting);
					imageviewcombocoupon.setImageResource(R.drawable.combocoupon);
				}

				break;	

			default:
				break;
		}
	}

	// To replace new Fragment
	public void replaceFragment(Fragment fragment, String tag)
	{
		// Replaces whatever is in frame_container and stores the tag that onBackPressed reads.
		// Every call also pushes a back stack entry, so the entry count only grows while tabs are
		// switched.
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).addToBackStack(null).commit();
	}

	// Overide the back button event
	@Override
	public synchronized void onBackPressed()
	{

		try
		{

			// The current fragment's tag decides the action, using a fixed parent map.
			// Notification and feed end the activity, clearing the login unless remember-me is
			// set. The list screen asks before exiting only when SEARCH_TAG is "Search_Map".
			// Sub-screens show their parent: details go to the list, reservation, waitlist and
			// fast lane go to business detail, and settings subpages go to settings. A tag with no
			// branch leaves the screen as it is.
			FragmentManager fm = getFragmentManager();
			Fragment fragment = (getFragmentManager().findFragmentById(R.id.frame_container));
			// No fragment in the container gives a null tag.
			String tag = fragment == null ? null : fragment.getTag();

			// Any earlier replaceFragment call leaves entries here, so this branch handles nearly
			// every press; the else branch covers an empty stack.
			if (fm.getBackStackEntryCount() > 0)
			{

				if (tag.equals(Constant.FRAGMENT_NOTIFICATION))
				{
					sessionManager.putStringData("TAG_LIST","MainCategory");
					
					// Without remember-me, the saved user id is dropped and the session is marked
					// "Logedout" before closing.
					if(!sessionManager.getBooleanData(Constant.KEY_REMEMBER_ME))
					{
						sessionManager.removeData(Constant.KEY_REMEMBER_ME);
						sessionManager.removeData(Constant.KEY_USERID);
						sessionManager.putStringData(Constant.LOGEDIN, "Logedout");
					}
					finish();
				}
				else if (tag.equals(Constant.FRAGMENT_FEED))
				{
					sessionManager.putStringData("TAG_LIST","MainCategory");
					if(!sessionManager.getBooleanData(Constant.KEY_REMEMBER_ME))
					{
						sessionManager.removeData(Constant.KEY_REMEMBER_ME);
						sessionManager.removeData(Constant.KEY_USERID);
						sessionManager.putStringData(Constant.LOGEDIN, "Logedout");
						// Here closing waits for the logout request; onGetResponse_LogoutLanding
						// finishes the activity once the reply arrives.
						Logout();
					}
					else
					{
						finish();
					}
					
				}
				else if (tag.equals(Constant.FRAGMENT_LIST))
				{
					if(Constant.SEARCH_TAG.equals("Search_Map"))
					{
					exitAlert();
					}
					else
					{
						// Outside the map view, back on the list only resets the list tag and
						// keeps the screen.
						sessionManager.putStringData("TAG_LIST", "MainCategory");

						
					}
					

				}
				else if (tag.equals(Constant.FRAGMENT_BUSINESSDETAIL))
				{
					changeView(R.id.imageview_search_landing);
					replaceFragment(ListFragmnet, Constant.FRAGMENT_LIST);
				}
				else if (tag.equals(Constant.FRAGMENT_RESERVATION))
				{
					replaceFragment(BusinessDetail_Fragment, Constant.FRAGMENT_BUSINESSDETAIL);
				}
				else if (tag.equals(Constant.FRAGMENT_WAITLIST))
				{
					replaceFragment(BusinessDetail_Fragment, Constant.FRAGMENT_BUSINESSDETAIL);
				}
				else if (tag.equals(Constant.FRAGMENT_FEEDDETAIL))
				{
					replaceFragment(FeedFragment, Constant.FRAGMENT_FEED);
				}
				else if (tag.equals(Constant.FRAGMENT_FASTLANE))
				{
					replaceFragment(BusinessDetail_Fragment, Constant.FRAGMENT_BUSINESSDETAIL);

				}
				else if (tag.equals(Constant.FRAGMENT_FASTLANE_DETAIL))
				{

					replaceFragment(FastLaneList, Constant.FRAGMENT_FASTLANE);
				}
				else if (tag.equals(Constant.FRAGMENT_PAYMENT))
				{

					replaceFragment(fastlaneDetail, Constant.FRAGMENT_FASTLANE_DETAIL);
				}
				else if (tag.equals(Constant.FRAGMENT_VERSIONINFORMATION))
				{

					replaceFragment(Setting_Fragment, Constant.FRAGMENT_SETTING);
				}
				else if (tag.equals(Constant.FRAGMENT_ABOUT))
				{
					replaceFragment(Setting_Fragment, Constant.FRAGMENT_SETTING);
				}
				else if (tag.equals(Constant.FRAGMENT_PRIVACYPOLICY))
				{
					replaceFragment(Setting_Fragment, Constant.FRAGMENT_SETTING);
				}
				else if (tag.equals(Constant.FRAGMENT_HOWITWORKS))
				{
					replaceFragment(Setting_Fragment, Constant.FRAGMENT_SETTING);
				}

			}
			else
			{
				// With an empty back stack, the activity simply closes.
				fm.popBackStack();
				finish();
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void exitAlert()
	{
		// Confirmation shown before leaving from the map view. Yes resets the list tag and
		// SEARCH_TAG to "Search_List", then logs out or finishes depending on remember-me; No only
		// dismisses.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getResources().getString(R.string.leave_title));
		alertDialog.setMessage(getResources().getString(R.string.confirm_on_exit));
		alertDialog.setPositiveButton(getResources().getString(R.string.button_yes), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				sessionManager.putStringData("TAG_LIST", "MainCategory");
				// Resetting SEARCH_TAG makes the next search tab open the list instead of the map.
				Constant.SEARCH_TAG="Search_List";
				if (!sessionManager.getBooleanData(Constant.KEY_REMEMBER_ME))
				{

					sessionManager.removeData(Constant.KEY_REMEMBER_ME);
					sessionManager.removeData(Constant.KEY_USERID);
					sessionManager.putStringData(Constant.LOGEDIN, "Logedout");
					Logout();
				}
				else
				{
					finish();
				}

			}
		});

		alertDialog.setNegativeButton(getResources().getString(R.string.button_no), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	protected void Logout()
	{

		// Posts Activity "LogoutLand" with the USERID read at creation. No progress dialog is
		// passed, unlike the other requests. When offline it shows the error dialog, and the
		// activity stays open because only the reply handler finishes it. Exceptions are dropped
		// silently.
		ConnectionDetector mConnectionDetector = new ConnectionDetector(LandingActivity.this);
		try
		{
			if (mConnectionDetector.isConnectingToInternet())
			{

				String[] params = new String[2];
				String[] values = new String[2];

				params[0] = "Activity";
				params[1] = "user_id";
				values[0] =  "LogoutLand";
				values[1] = USERID;
				
				Log.e("URL--->", "URL--->http://backend.example/index.php?option=com_users&task=user.appUserLogout");
				Log.e("parameters--->", "parameters--->    " + params[1] + " " + values[1]);
				Webservice wb = new Webservice(LandingActivity.this,"https://backend.example/index.php?option=com_users&task=user.appUserLogout", params,values);
				wb.execute();
			}

			else
			{
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);

			}

		}

		catch (Exception e)
		{
		}

	}

	public void onGetResponse_LogoutLanding(String response)
	{
		// The reply content is ignored; any reply, even null, closes the activity.
		finish();
	}

	public void setImageBackground()
	{
		// Resets three tabs to the default image set whatever the locale; the settings and combo
		// coupon icons are left alone.
		imageviewFeed.setImageResource(R.drawable.feed);
		imageviewSearch.setImageResource(R.drawable.search);
		imageviewNotification.setImageResource(R.drawable.notification);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}
}
