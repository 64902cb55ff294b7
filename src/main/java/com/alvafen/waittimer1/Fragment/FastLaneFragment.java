/*
 * Shows the coupon list for the business ID stored in the session, fetched from the server over
 * the network. onCreateView inflates the layout, binds the views, wires the back and logout
 * buttons, then starts the request through getFastLaneList. getFastLaneList shows a non-cancelable
 * progress dialog and hands it to Webservice together with this fragment. onGetResponse_FastLane
 * parses a JSON reply, keeps or drops entries by the session's combo-coupon flag, and binds the
 * kept ones through FastLaneListAdapter. That same flag also picks the title and decides where the
 * back button leads.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Adapter.FastLaneListAdapter;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Model.FastLaneListModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastLaneFragment extends Fragment implements View.OnClickListener{

	/**
	 * Root view inflated in onCreateView; initializeViewObjects looks every child view up in it,
	 * so it must be set before that call.
	 */
	private View view;
	ListView listview_fastlane;
	/**
	 * Replaced with a fresh list on every successful reply, so rows from an earlier reply never
	 * carry over.
	 */
	ArrayList<FastLaneListModel> arrayList_FastLaneListModels;
	FastLaneListModel fastlanelistModel;
	FastLaneListAdapter fastLanelistAdapter;
	TextView textView_notfound;
	ImageView logout_Fastlane_imageview;
	LogoutDialog logoutDialog;
	/**
	 * Progress dialog created per request and passed to Webservice; nothing in this class
	 * dismisses it.
	 */
	Dialog mDialog;
	FragmentDialog fragmentDialog;
    Typeface helvetica;
    ImageView back_fastlane_list_imageview;
	SessionManager sessionManager;
	TextView title_textview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_fastlane, container, false);
		// The session manager must exist before initializeViewObjects, which reads the
		// combo-coupon flag to choose the title, and before getFastLaneList, which reads the
		// business ID.
		sessionManager = new SessionManager(getActivity());
		helvetica = Typeface.createFromAsset(getActivity().getAssets(),"fonts/HELVETICA.TTF");
		// initializeViewObjects has to run before setListeners and getFastLaneList, because both
		// use the view fields it assigns.
		initializeViewObjects();
		setListeners();
		getFastLaneList();
	
		// The click ignores position and id, so the detail screen receives nothing about the
		// tapped row from here.
		listview_fastlane.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Fragment FastlanedetailFragment = new FastLaneDetailFragment();
								
				if (FastlanedetailFragment != null) {
				FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
				mFragmentTransaction.replace(R.id.frame_container,FastlanedetailFragment,Constant.FRAGMENT_FASTLANE_DETAIL);
				// Adding to the back stack lets Back return to this list instead of leaving the
				// container.
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
			}}
			
		});
		return view;
	}
	private void getFastLaneList() {
		String businessID = sessionManager.getStringData(Constant.BUSINESS_ID);

		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(
					getActivity());
			// When offline no request is sent; a non-cancelable error dialog is shown instead and
			// the list stays as laid out.
			if (mConnectionDetector.isConnectingToInternet()) {
				mDialog = new Dialog(getActivity(),
						android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();
				// params and values are parallel arrays, index for index: "Activity" is paired
				// with "FastLaneList" and "business_id" with the stored business ID.
				String[] params = new String[2];
				String[] values = new String[2];
				params[0] = "Activity";
				params[1] = "business_id";

				values[0] = "FastLaneList";
				values[1] = businessID;

				Log.e("URL--->",
						"URL--->http://api.backend.example/index.php?option=com_business_category&task=dashboard.get_fastlane");
				Log.e("parameters--->", "parameters--->    " + params[1] + " "
						+ values[1]);

				Webservice wb = new Webservice(this, mDialog,
						"https://api.backend.example/index.php?option=com_business_category&task=dashboard.get_fastlane",
						params, values);
				wb.execute();
			} else {
				fragmentDialog = new FragmentDialog(
						R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void onGetResponse_FastLane(String json) {

		Log.e("Responce--->", "Responce--->" + json);

		try {
			// A null reply produces a non-cancelable "please try later" dialog, and the list is
			// left untouched.
			if (json == null) {
				fragmentDialog = new FragmentDialog(
						R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			} else {
				JSONObject jsonObject = new JSONObject(json);

				JSONObject responseobj = jsonObject
						.getJSONObject("response");
				// The status sits one level down, as in
				// {"response":{"response":"sucess"},"result":[...]}. It is compared without regard
				// to case, so "SUCESS" also counts as success.
				String response = responseobj.getString("response");

				if (response.equalsIgnoreCase("sucess")) {
					arrayList_FastLaneListModels =new ArrayList<FastLaneListModel>();
					
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					int size = jsonArray.length();

					arrayList_FastLaneListModels.clear();

					for (int i = 0; i < size; i++) {

						JSONObject mObject = jsonArray.getJSONObject(i);
						// "1" under key "0" means only combo coupons are listed; otherwise they are left out
						String comboCouponMode = sessionManager.getStringData(Constant.KEY_COMBOCOUPON);
						String coupon_title1 = mObject.getString("coupon_title");
						// The title must match exactly, case included. For example, with the flag
						// "1" and titles ["Combo Coupon","Lunch"], only the first is kept; with
						// any other flag value, only "Lunch" is kept.
						if(comboCouponMode.equals("1") ) {
							if(coupon_title1.equals("Combo Coupon")) {
									// getString throws JSONException when a key is missing, which
									// ends the whole parse before the adapter is set.
									String id = mObject.getString("id");
									String coupon_title = mObject.getString("coupon_title");
									String business_name = mObject.getString("business_name");
									String coupon_image = mObject.getString("coupon_image");
									String coupon_description = mObject.getString("coupon_description");
									String from_date = mObject.getString("from_date");
									String to_date = mObject .getString("to_date");
									String price = mObject.getString("price");
									String number_of_coupon_per_day = mObject.getString("number_of_coupon_per_day");
									String per_day_remaining = mObject.getString("per_day_remaining");
									String create_date = mObject .getString("create_date");
									String business_user_id = mObject.getString("business_user_id");
									String coupon_code = mObject .getString("coupon_code");
									String from_time = mObject .getString("from_time");
									String to_time = mObject.getString("to_time");
									String originalprice = mObject.getString("originalprice");

									fastlanelistModel = new FastLaneListModel(id,
											coupon_title, coupon_image,
											coupon_description, from_date, to_date,
											price, number_of_coupon_per_day,
											per_day_remaining, create_date,
											business_user_id, coupon_code, from_time,
											to_time, business_name,originalprice);
									
									arrayList_FastLaneListModels.add(fastlanelistModel);
							}
						} else {
							
								// Every field is read before the title test, so an entry that is
								// about to be dropped still ends the parse if one of its keys is
								// missing.
								String id = mObject.getString("id");
								String coupon_title = mObject.getString("coupon_title");
								String business_name = mObject.getString("business_name");
								String coupon_image = mObject.getString("coupon_image");
								String coupon_description = mObject.getString("coupon_description");
								String from_date = mObject.getString("from_date");
								String to_date = mObject.getString("to_date");
								String price = mObject.getString("price");
								String number_of_coupon_per_day = mObject.getString("number_of_coupon_per_day");
								String per_day_remaining = mObject.getString("per_day_remaining");
								String create_date = mObject.getString("create_date");
								String business_user_id = mObject.getString("business_user_id");
								String coupon_code = mObject.getString("coupon_code");
								String from_time = mObject.getString("from_time");
								String to_time = mObject.getString("to_time");
								String originalprice = mObject.getString("originalprice");
								if(!coupon_title.equals("Combo Coupon")) {
									fastlanelistModel = new FastLaneListModel(id,
										coupon_title, coupon_image,
										coupon_description, from_date, to_date,
										price, number_of_coupon_per_day,
										per_day_remaining, create_date,
										business_user_id, coupon_code, from_time,
										to_time, business_name,originalprice);
									arrayList_FastLaneListModels.add(fastlanelistModel);
								}
					
					}
				}

				// This runs even when filtering left the list empty, so the list view is shown
				// with no rows rather than the not-found text.
				fastLanelistAdapter = new FastLaneListAdapter(getActivity(),
						arrayList_FastLaneListModels,this);
				listview_fastlane.setVisibility(View.VISIBLE);
				textView_notfound.setVisibility(View.GONE);

				listview_fastlane.setAdapter(fastLanelistAdapter);
			} else {
				// Any status other than success hides the list and shows the not-found text in the
				// Helvetica face.
				listview_fastlane.setVisibility(View.GONE);
				textView_notfound.setVisibility(View.VISIBLE);
				textView_notfound.setTypeface(helvetica);

			}

		}
		} catch (JSONException e) {
			// On a malformed reply the error is only printed, and whatever adapter was set before
			// stays on screen.
			e.printStackTrace();
		}

		
	}

	private void setListeners() {
		back_fastlane_list_imageview.setOnClickListener(FastLaneFragment.this);
		logout_Fastlane_imageview.setOnClickListener(FastLaneFragment.this);	
	}

	private void initializeViewObjects() {
		// These Constant tags are static and shared with other fragments; each fragment overwrites
		// them as it initializes, so they reflect whichever screen set them last.
		Constant.SEARCH_TAG="Search_FastLane";
		Constant.TAG_OnScreenFragment = "Search_FastLane";
		back_fastlane_list_imageview = (ImageView) view.findViewById(R.id.back_fastlane_list_imageview);
		logout_Fastlane_imageview = (ImageView) view.findViewById(R.id.logout_Fastlane_imageview);
		title_textview=(TextView)view.findViewById(R.id.title_textview_waitlist);
		listview_fastlane=(ListView)view.findViewById(R.id.listview_fastlane);
		textView_notfound=(TextView)view.findViewById(R.id.textview_datanotfound_fastlane);
		String comboCouponMode = sessionManager.getStringData(Constant.KEY_COMBOCOUPON);
		// The flag is compared with "1" exactly; any other value, including an empty string, gives
		// the fast-lane title.
		if(comboCouponMode.equals("1")) {
				title_textview.setText(R.string.combocoupon_title);
			} else {
			title_textview.setText(R.string.fastlane_title);
		}
		
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction mFragmentTransaction = null;
		switch (v.getId()) {
		case R.id.back_fastlane_list_imageview:
			// With the flag "1", Back marks the Search tab and opens ListSearchFragment; otherwise
			// it opens BusinessDetailFragment. Both replace the container and push onto the back
			// stack instead of popping it.
			String comboCouponMode = sessionManager.getStringData(Constant.KEY_COMBOCOUPON);
			if(comboCouponMode.equals("1")) {
				LandingActivity.SetTabColor("Search");
				Fragment ListFragmnet = new ListSearchFragment();
				if (ListFragmnet != null) {
				mFragmentTransaction = getFragmentManager().beginTransaction();
				mFragmentTransaction.replace(R.id.frame_container,ListFragmnet,Constant.FRAGMENT_LIST);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
				}
			} else {
				Fragment BusinessDetail_Fragment = new BusinessDetailFragment();
				getFragmentManager() .beginTransaction().replace( R.id.frame_container, BusinessDetail_Fragment,Constant.FRAGMENT_BUSINESSDETAIL) .addToBackStack(null).commit();
			}
			break;
		case R.id.logout_Fastlane_imageview:
			// Logout goes through LogoutDialog, made non-cancelable so it must be answered with
			// its own buttons.
			logoutDialog = new LogoutDialog();
			logoutDialog.show(getFragmentManager(), "dialog");
			logoutDialog.setCancelable(false);
			
			break;

		default:
			break;
		}
		
	}

	
}
