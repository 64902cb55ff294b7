/*
 * Loads the feed list from the server, shows it, and makes the hardware Back key on this screen
 * ask whether to leave. onCreateView binds the views, starts the feed request with a progress
 * dialog through Webservice, then focuses the root view so its key listener receives Back.
 * onGetResponse_Feed parses the JSON reply into FeedModel rows for FeedAdapter. Confirming the
 * exit either finishes the activity at once or, when remember-me is off, clears the stored login
 * and sends a logout request; onGetResponse_LogoutFeed then finishes the activity.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Adapter.FeedAdapter;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Model.FeedModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedFragment extends Fragment  implements View.OnClickListener {
	
	private View view;
	TextView textview_title,textview_datanotfound;
	ArrayList<FeedModel> arrayList_FeedModels;
	ImageView imageview_logout;
	LogoutDialog logoutDialog;
	ListView listView;
	SessionManager sessionManager;
	FragmentDialog fragmentDialog;
	Dialog mDialog;
	FeedAdapter feedAdapter;
	FeedModel feedModel;
	/**
	 * Read once from the session in initializeViewObjects and later sent as user_id by Logout.
	 */
	String USERID;
	Typeface helvetica;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_feed, container, false);
		initializeViewObjects();
		setViewListeners();
		getBusinessFeed();
		setKeyListener(view);
		return view;
	}

	private void initializeViewObjects() {
		helvetica = Typeface.createFromAsset(getActivity().getAssets(),"fonts/HELVETICA.TTF");
		Constant.FEED_TAG="Feed_List";
		Constant.TAG_OnScreenFragment = "Feed_List";
		sessionManager = new SessionManager(getActivity());
		USERID = sessionManager.getStringData(Constant.KEY_USERID);
		// Created once per view and reused; it is cleared before each refill, so rows from an
		// earlier reply are not duplicated.
		arrayList_FeedModels = new ArrayList<FeedModel>();
		textview_title=(TextView)view.findViewById(R.id.title_textview_feed);
		textview_datanotfound=(TextView)view.findViewById(R.id.textview_datanotfound_feed);
		listView = (ListView)view.findViewById(R.id.listview_feed);
		imageview_logout = (ImageView)view.findViewById(R.id.logout_imageview_feed);
		textview_title.setTypeface(helvetica);
		

	}

	private void setViewListeners() {
		imageview_logout.setOnClickListener(FeedFragment.this);
	}

	private void setKeyListener(View view) {
		// The root view must be focusable in touch mode and hold focus, or key events go elsewhere
		// and this listener never fires.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				switch (event.getAction()) {
				// The alert is shown only on ACTION_UP, so one press opens one dialog. Because
				// Back is reported as handled on both down and up, the default back behaviour
				// never runs on this screen.
				case KeyEvent.ACTION_UP:
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
					exitAlert();
					
					default:
						break;
					}
				default:
					break;
				}
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		
	}
	
	private void exitAlert() {

		android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity());
		alertDialog.setTitle(getResources().getString(R.string.leave_title));
		alertDialog.setMessage(getResources().getString(R.string.confirm_on_exit));
		alertDialog.setPositiveButton(getResources().getString(R.string.button_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// These two resets happen on "yes" in both branches, before the login state is
				// checked.
				sessionManager.putStringData("TAG_LIST", "MainCategory");
				Constant.SEARCH_TAG="Search_List";
			
				// This branch runs when remember-me is false. It drops the remember-me flag and
				// user ID, marks the session "Logedout" and sends the logout request. When
				// remember-me is true, the activity finishes at once and the login is kept.
				if (!sessionManager.getBooleanData(Constant.KEY_REMEMBER_ME) == true) {
					sessionManager.removeData(Constant.KEY_REMEMBER_ME);
					sessionManager.removeData(Constant.KEY_USERID);
					sessionManager.putStringData(Constant.LOGEDIN, "Logedout");
				
					// Logout sends the USERID field captured when the view was created, so
					// removing KEY_USERID from the session just above does not change the value
					// sent.
					Logout();
				} else {
					getActivity().finish();
				}
			}
		});
		alertDialog.setNegativeButton(getResources().getString(R.string.button_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
	
	protected void Logout() {
		ConnectionDetector mConnectionDetector = new ConnectionDetector(
				getActivity());

		try {
			
			// When offline, only an error dialog appears and the activity stays open; any
			// exception in this method is dropped without a trace.
			if (mConnectionDetector.isConnectingToInternet()) {
				String[] paramsL = new String[2];
				String[] valuesL = new String[2];

				paramsL[0] = "Activity";
				paramsL[1] = "user_id";

				valuesL[0] = "LogoutFeed";
				valuesL[1] = USERID;

				Log.e("URL--->","URL--->http://api.backend.example/index.php?option=com_users&task=user.appUserLogout");
				Log.e("parameters--->", "parameters--->    " + paramsL[1] + " " + valuesL[1]);

				// Unlike the feed request, no progress dialog is passed, so nothing on screen
				// blocks while logout is in flight.
				Webservice wb = new Webservice(this, "https://api.backend.example/index.php?option=com_users&task=user.appUserLogout",paramsL, valuesL);
				wb.execute();
			} else {
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			
			}
		} catch (Exception e) {

		}
	
	}
	
	public void onGetResponse_LogoutFeed(String response) {

		// The activity is finished whatever the reply contains, including null.
		getActivity().finish();
	
		}

	private void getBusinessFeed() {
		try {

			ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
			if (mConnectionDetector.isConnectingToInternet()) {

				mDialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog.findViewById(R.id.textview);
				text.setText(getActivity().getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();
				
				// The feed request carries a single pair, "Activity"="Feed", with no user or
				// business ID.
				String[] params = new String[1];
				String[] values = new String[1];

				params[0] = "Activity";

				values[0] = "Feed";
				
				Log.e("URL--->","URL--->http://api.backend.example/index.php?option=com_business_category&task=dashboard.get_mobile_feed_list");
				Webservice wb = new Webservice(this,mDialog,"https://api.backend.example/index.php?option=com_business_category&task=dashboard.get_mobile_feed_list",params, values);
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
	
	public void onGetResponse_Feed(String json) {

		Log.e("Responce--->", "Responce--->" + json);

		try {

			if (json == null) {
				fragmentDialog = new FragmentDialog( R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);

			} else {
				JSONObject jsonObject = new JSONObject(json);
				// The status is read from response.response and compared without regard to case.
				String response = jsonObject.getJSONObject("response").getString("response");
				
				if (response.equalsIgnoreCase("sucess")) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					int size = jsonArray.length();
				
					
					// A success reply with zero items changes nothing, so the list and the
					// not-found text keep their previous visibility.
					if (size > 0) {
						arrayList_FeedModels.clear();
						listView.setVisibility(View.VISIBLE);
						textview_datanotfound.setVisibility(View.GONE);
						for (int i = 0; i < size; i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							
							String title = object.getString("title");
							String image = object.getString("image");
							String description = object.getString("description");


							feedModel = new FeedModel(title, description,image);
							arrayList_FeedModels.add(feedModel);
						}
						feedAdapter = new FeedAdapter(getActivity(),arrayList_FeedModels,this);
						listView.setAdapter(feedAdapter);
					}
				} else if (response.equalsIgnoreCase("empty")) {
					listView.setVisibility(View.GONE);
					textview_datanotfound.setVisibility(View.VISIBLE);
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.logout_imageview_feed:
			// This button opens LogoutDialog, which is separate from the logout that the Back-key
			// alert can trigger.
			logoutDialog = new LogoutDialog();
			logoutDialog.show(getFragmentManager(), "dialog");
			logoutDialog.setCancelable(false);
			break;

		default:
			break;
		}

	}

}
