/*
 * Shows one business's detail screen. It reads the business ID from the session, requests the
 * detail record, and fills the header, info rows, review and personnel lists, banner image and map
 * from the reply. onCreateView inflates the layout, binds views and listeners, then starts the
 * detail request. Only a successful detail reply, in onGetResponse_BusinessDetail, goes on to the
 * gallery request, the map setup and the favourite lookup, in that order. Every request checks
 * connectivity, shows a non-cancelable progress dialog held in mDialog, and passes name/value
 * arrays to Webservice. All clicks go through one onClick switch, which either swaps fragments in
 * frame_container or opens dialogs.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Adapter.PersonnelAdapter;
import com.alvafen.waittimer1.Adapter.ReviewAdapter;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.Dialog.ReviewDialog;
import com.alvafen.waittimer1.Lazyloader.ImageAdapter;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.LoginActivity;
import com.alvafen.waittimer1.Model.BusinessDetailModel;
import com.alvafen.waittimer1.Model.PersonnelModel;
import com.alvafen.waittimer1.Model.ReviewModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in setListeners and as the location listener
 * registered in showMarkers. onDestroyView removes it from LocationManager again.
 */
public class BusinessDetailFragment extends Fragment implements View.OnClickListener, LocationListener {

	private View view;
	FragmentDialog fragmentDialog;
	FragmentManager fmanager;
	TextView textview_title, textview_description,hours_of_operation_Business_detail,
			company_Business_detail, industry_Business_detail,holiday_Business_detail,website_link_Business_detail,address_Business_detail,Phone_Business_detail;
	ImageView imageview_back, imageview_Gallary, imageview_logout, imageview_berner,button_rate1,button_rate2,button_rate3,button_rate4,button_rate5,fav_businessdetail;
	MapFragment mapFragment;
	
	/**
	 * Refilled from the result array of each successful detail reply. Every later reader uses
	 * index 0 only, so the screen, the map marker and the phone number all come from the first
	 * business record; the reply must hold at least one.
	 */
	ArrayList<BusinessDetailModel> arrayList_BusinessDetailModels;
	BusinessDetailModel businessDetailModel;

	

	GoogleMap googleMap;
	/**
	 * Read from the session in initializeViewObjects and sent as id or business_id in every
	 * request this class makes.
	 */
	String businessID;
	Typeface helvetica;
	GalleryDialog mGalleryDialog;
	MessageFragmentDialog messageFragmentDialog;
	SessionManager sessionManager;
	TextView txt_company_Business_detail, txt_industry_Business_detail,txt_hours_of_operation_Business_detail,txt_holiday_Business_detail,txt_website_link_Business_detail,txt_address_Business_detail,txt_phone_Business_detail,check_rate,avg_rate;
	/**
	 * Parallel lists: entry i of each holds the image and the title of the same gallery item. Both
	 * are replaced by fresh lists on every successful gallery reply and are read by GalleryDialog
	 * through its target fragment.
	 */
	ArrayList<String> arraylist_Url, arraylist_title;
	/**
	 * Switches to NotEmpty once a successful gallery reply has at least one entry, and nothing
	 * here sets it back. GalleryDialog sets up its pager or placeholder only when it reads
	 * NotEmpty.
	 */
	String IsGallary = "Empty";
	Button button_reservation, button_waitlist, button_fastlane,add_review;
	public ImageLoader imageLoader;
	LogoutDialog logoutDialog;
	ListView listView_review,listView_personnel;
	ReviewAdapter reviewAdapter;
	PersonnelAdapter personnelAdapter;
	
	ArrayList<ReviewModel> arrayList_ReviewModels;
	ArrayList<PersonnelModel> arrayList_PersonnelModels;
	ReviewModel reviewModel;
	PersonnelModel personnelModel;
	/**
	 * Progress dialog of the most recent request. Each request method replaces it with a new one,
	 * so after the detail reply starts the gallery and favourite requests, this field refers to
	 * the favourite request's dialog.
	 */
	Dialog mDialog;
	/**
	 * 1 when the favourite lookup reports sucess and 0 for any other status. A null lookup reply
	 * changes only the icon and leaves this value as it was.
	 */
	int favorite=0;
	ReviewDialog reviewDialog;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Created before inflating so that initializeViewObjects can read the business ID from the
		// session.
		sessionManager = new SessionManager(getActivity());
		// A root kept from an earlier call is detached from its old parent before a new root is
		// inflated over it.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		try {
		// The global screen tags in Constant mark the detail screen as the current one before any
		// view exists.
		Constant. SEARCH_TAG = "Search_Detail";
		Constant. TAG_OnScreenFragment = "Search_Detail";
			view = inflater.inflate(R.layout.fragment_business_details,
					container, false);

			helvetica = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/HELVETICA.TTF");

			// The order matters. Views must be bound before listeners are attached to them, and
			// both must be done before the detail request, because its reply writes into those
			// views.
			initializeViewObjects();
			setListeners();
			getBusinessDetail();
		} catch (InflateException e) {

		}
		return view;

	}

	/**
	 * Cancels the location updates requested in showMarkers first, so that onLocationChanged no
	 * longer runs against this fragment's map after its view is gone.
	 */
	@Override
	public void onDestroyView() {

		((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		// The map child fragment is removed only while the activity is not finishing. The removal
		// transaction is committed at once here.
		try {
			if (!getActivity().isFinishing()) {
				Fragment mapChildFragment = (getChildFragmentManager()
						.findFragmentById(R.id.map_businessdetail));
				if (mapChildFragment != null) {
					FragmentTransaction ft = getChildFragmentManager()
							.beginTransaction();
					ft.remove(mapChildFragment);
					ft.commit();
				}
			}
		} catch (Exception e) {
			// Any exception while removing the map restarts LandingActivity as a fresh task, after
			// LandingActivity stores its status. The Notification extra is set to Login.
			LandingActivity.StoreActivityStatus();
			Intent intent = new Intent(getActivity(), LandingActivity.class);
			intent.putExtra("Notification", "Login");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		// The superclass call comes last, after the listener and the child map fragment have been
		// dealt with.
		super.onDestroyView();

	}

	

	/**
	 * Binds every view, creates the empty model lists and the image loader, and applies the
	 * Helvetica font. Labels get the bold style and value fields the plain one. This must run
	 * after view is inflated and after sessionManager exists.
	 */
	private void initializeViewObjects() {

		helvetica = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/HELVETICA.TTF");
		fmanager = getChildFragmentManager();
		// The business shown is chosen by whatever ID is stored in the session, not by fragment
		// arguments.
		businessID = sessionManager.getStringData(Constant.BUSINESS_ID);
		Constant. SEARCH_TAG = "Search_Detail";

		// Clears the Search tab highlight. The back button restores it with SetTabColor before
		// leaving.
		LandingActivity.RemoveTabColor("Search");

		// The lists start empty here. The detail reply clears and refills them, and only index 0
		// of the business list is read.
		arrayList_BusinessDetailModels = new ArrayList<BusinessDetailModel>();
		arrayList_ReviewModels= new ArrayList<ReviewModel>();
		arrayList_PersonnelModels= new ArrayList<PersonnelModel>();
		
		imageLoader = new ImageLoader(getActivity());

		
		textview_description = (TextView) view.findViewById(R.id.description_textview_businessdetail);
		company_Business_detail = (TextView) view.findViewById(R.id.company_Business_detail);
		txt_company_Business_detail = (TextView) view.findViewById(R.id.txt_company_Business_detail);
		industry_Business_detail = (TextView) view.findViewById(R.id.industry_Business_detail);
		txt_industry_Business_detail = (TextView) view.findViewById(R.id.txt_industry_Business_detail);
		hours_of_operation_Business_detail = (TextView) view.findViewById(R.id.hours_of_operation_Business_detail);
		txt_hours_of_operation_Business_detail = (TextView) view.findViewById(R.id.txt_hours_of_operation_Business_detail);
		holiday_Business_detail = (TextView) view.findViewById(R.id.holiday_Business_detail);
		txt_holiday_Business_detail = (TextView) view.findViewById(R.id.txt_holiday_Business_detail);
		website_link_Business_detail = (TextView) view.findViewById(R.id.website_link_Business_detail);
		txt_website_link_Business_detail = (TextView) view.findViewById(R.id.txt_website_link_Business_detail);
		address_Business_detail = (TextView) view.findViewById(R.id.address_Business_detail);
		txt_address_Business_detail = (TextView) view.findViewById(R.id.txt_address_Business_detail);
		Phone_Business_detail = (TextView) view.findViewById(R.id.Phone_Business_detail);
		txt_phone_Business_detail = (TextView) view.findViewById(R.id.txt_phone_Business_detail);
		imageview_berner = (ImageView) view
				.findViewById(R.id.imageview_berner_businessdetail);
		imageview_Gallary = (ImageView) view
				.findViewById(R.id.button_gallary);
		imageview_logout = (ImageView) view
				.findViewById(R.id.logout_businessdetail_imageview);
		imageview_back = (ImageView) view
				.findViewById(R.id.back_detail_mageview);
		textview_title = (TextView) view
				.findViewById(R.id.title_textview_businessdetail);
		
		// Looked up in the child fragment manager, the same one onDestroyView removes the map
		// from. showMarkers reads the map from this fragment.
		mapFragment = (MapFragment) fmanager
				.findFragmentById(R.id.map_businessdetail);

		button_reservation = (Button) view.findViewById(R.id.reservation_button_businessdetail);
		button_waitlist = (Button) view.findViewById(R.id.waitlist_button_businessdetail);
		button_fastlane = (Button) view.findViewById(R.id.fastlane_button_businessdetail);

		button_reservation.setTypeface(helvetica);
		button_waitlist.setTypeface(helvetica);
		button_fastlane.setTypeface(helvetica);

		textview_description.setTypeface(helvetica);
		textview_title.setTypeface(helvetica);
		company_Business_detail.setTypeface(helvetica,Typeface.BOLD);
		txt_company_Business_detail.setTypeface(helvetica);
		industry_Business_detail.setTypeface(helvetica,Typeface.BOLD);
		txt_industry_Business_detail.setTypeface(helvetica);
		hours_of_operation_Business_detail.setTypeface(helvetica,Typeface.BOLD);
		holiday_Business_detail.setTypeface(helvetica,Typeface.BOLD);
		txt_holiday_Business_detail.setTypeface(helvetica);
		website_link_Business_detail.setTypeface(helvetica,Typeface.BOLD);
		txt_website_link_Business_detail.setTypeface(helvetica);
		address_Business_detail.setTypeface(helvetica,Typeface.BOLD);
		txt_address_Business_detail.setTypeface(helvetica);
		Phone_Business_detail.setTypeface(helvetica,Typeface.BOLD);
		txt_phone_Business_detail.setTypeface(helvetica);
		
		check_rate = (TextView) view.findViewById(R.id.check_rate);
		avg_rate = (TextView) view.findViewById(R.id.avg_rate);
		fav_businessdetail=(ImageView)view.findViewById(R.id.fav_businessdetail_imageview);
		add_review = (Button) view.findViewById(R.id.add_review);
		
		
		
		add_review.setTypeface(helvetica);
		check_rate.setTypeface(helvetica);
		avg_rate.setTypeface(helvetica);
		
		// Both list views have their heights set explicitly in the detail reply, based on how many
		// rows it returns.
		listView_review = (ListView) view.findViewById(R.id.listview_review);
		listView_personnel = (ListView) view.findViewById(R.id.listview_personnel);
		
}

	/**
	 * Every registered view routes to onClick in this class. The phone value text itself is
	 * clickable and starts a call.
	 */
	private void setListeners() {
		button_reservation.setOnClickListener(this);
		button_waitlist.setOnClickListener(this);
		button_fastlane.setOnClickListener(this);
		
		imageview_logout.setOnClickListener(this);
		imageview_Gallary.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		fav_businessdetail.setOnClickListener(this);
		
		 txt_phone_Business_detail.setOnClickListener(this);
		 add_review.setOnClickListener(this);
	}
	
	
	/**
	 * Asks the server whether the business is a favourite for the current user, using the action
	 * GetFavorite. It is called from the detail reply once the screen has been filled.
	 */
	public void getfavorite() {

		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());

			String
			UserID = sessionManager.getStringData(Constant.KEY_USERID),
			UserSession= sessionManager.getStringData(Constant.KEY_USERSESSION);			

				if (mConnectionDetector.isConnectingToInternet()) {

					mDialog = new Dialog(getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar);
					mDialog.setContentView(R.layout.dialog_progress);
					TextView text = (TextView) mDialog
					.findViewById(R.id.textview);
					text.setText(getString(R.string.loading_text));
					mDialog.setCancelable(false);
					mDialog.show();

					String params[] = new String[3];
					String values[] = new String[3];
					// A session flag of 1 means a logged-in user. Any other value sends 0 as
					// user_id. The names are the same in both branches and only the user value
					// differs.
					if(UserSession.equals("1"))
					{
						params[0] = "Activity";
						params[1] = "user_id";
						params[2] = "business_id";
						values[0] = "GetFavorite";
						values[1] = UserID;
						values[2] = businessID;
						
					
					}else{
					
						params[0] = "Activity";
						params[1] = "user_id";
						params[2] = "business_id";
						values[0] = "GetFavorite";
						values[1] = "0";
						values[2] = businessID;
					
					
					}
					
					
					// The arrays are built as name/value pairs at matching indexes. Webservice
					// receives this fragment, the progress dialog just shown, and the endpoint
					// together with those pairs.
					Webservice wb = new Webservice(this, mDialog,
					"https://server.example/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_getfavorite",
					params, values);
					wb.execute();

				} else {
					// Without a connection no progress dialog appears. A non-cancelable internet
					// error dialog is shown instead, and no request is sent.
					fragmentDialog = new FragmentDialog(
					R.string.internet_errortext);
					fragmentDialog.show(getFragmentManager(), "dialog");
					fragmentDialog.setCancelable(false);
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
}
	//favorite response
	
	public void onGetResponse_Get_Favorite(String json) {

		
			// A null reply shows the outline star. Otherwise the status sits at response.response,
			// and only the text sucess, in any letter case, counts as a favourite. For example,
			// {"response":{"response":"SUCESS"}} fills the star and sets favorite to 1, while
			// "failure" empties the star and sets it to 0.
			try {
			if (json == null) {
					fav_businessdetail.setImageResource(R.drawable.star_outline);
				
					
			} else {

				
				JSONObject jsonObject = new JSONObject(json);

				JSONObject resultobj = jsonObject.getJSONObject("response");
				String result = resultobj.getString("response");

				if (result.equalsIgnoreCase("sucess")) {

					fav_businessdetail.setImageResource(R.drawable.star_fill);
					favorite=1;
					
				} else {
					
					fav_businessdetail.setImageResource(R.drawable.star_outline);
					favorite=0;

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Starts the screen's first request, for the record stored under businessID, using the action
	 * BusinessDetailActivity. If this request never succeeds, the gallery, the map and the
	 * favourite lookup are never started.
	 */
	private void getBusinessDetail() {

		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(
					getActivity());

			if (mConnectionDetector.isConnectingToInternet()) {

				mDialog = new Dialog(getActivity(),
						android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog
						.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();

				String params[] = new String[2];
				String values[] = new String[2];
				params[0] = "Activity";
				params[1] = "id";
				values[0] = "BusinessDetailActivity";
				values[1] = businessID;

				Log.e("URL--->","URL--->http://server.example/index.php?option=com_business_category&controller=categorys&task=categorys.business_details");
				Log.e("parameters--->","parameters--->    "+params[1]+" "+values[1]);
				Webservice wb = new Webservice(this, mDialog,
						"https://server.example/index.php?option=com_business_category&controller=categorys&task=categorys.business_details",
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

	
	/**
	 * Requests the review list for businessID with the same connectivity check and progress dialog
	 * as the other requests, using the action ReviewDetailActivity1.
	 */
	private void getReviewDetail() {

		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(
					getActivity());

			if (mConnectionDetector.isConnectingToInternet()) {

				mDialog = new Dialog(getActivity(),
						android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog
						.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();

				String params[] = new String[2];
				String values[] = new String[2];
				params[0] = "Activity";
				params[1] = "id";
				values[0] = "ReviewDetailActivity1";
				values[1] = businessID;

				Webservice wb = new Webservice(this, mDialog,
						"https://server.example/index.php?option=com_business_category&controller=categorys&task=categorys.review_details",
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

	public void onGetResponse_Get_Review(String json) {
		
		
		
	}	
	
	/**
	 * Parses the detail reply in three parts: result holds the business records, result1 the
	 * reviews and result2 the personnel. Only a response.response of sucess fills the screen and
	 * starts the follow-up requests; any other status shows the no-data dialog. A null reply or
	 * malformed JSON shows the try-later dialog.
	 */
	public void onGetResponse_BusinessDetail(String json) {

		Log.e("Responce--->", "Responce--->"+json);
		try {
			if (json == null) {
				// show can throw IllegalStateException once the fragment's state has been saved.
				// Catching it here keeps a late null reply from crashing the screen.
				try {
					fragmentDialog = new FragmentDialog(
							R.string.pleasetry_later_errortext);
					fragmentDialog.show(getFragmentManager(), "dialog");
					fragmentDialog.setCancelable(false);
				} catch (IllegalStateException e) {

					e.printStackTrace();
				}

			} else {

				JSONObject jsonObject = new JSONObject(json);

				JSONObject responseobj = jsonObject.getJSONObject("response");
				String response = responseobj.getString("response");

				if (response.equalsIgnoreCase("sucess")) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					int size = jsonArray.length();
					// Cleared before refilling so that a repeated reply does not append a second
					// copy of the records.
					arrayList_BusinessDetailModels.clear();

					for (int i = 0; i < size; i++) {

						JSONObject mObject = jsonArray.getJSONObject(i);
						// getString throws JSONException when any of these keys is missing. That
						// jumps to the outer catch, which shows the try-later dialog, and none of
						// the fields below get filled.
						String cat_name = mObject.getString("cat_name");
						String name = mObject.getString("name");
						String company = mObject.getString("company");
						String latitude = mObject.getString("latitude");
						String longitude = mObject.getString("longitude");
						String business_detail = mObject.getString("business_detail");
						String business_img = mObject.getString("business_img");
						String HoursOfOperation = mObject.getString("hours_of_operation");
						String Holiday = mObject.getString("holiday");
						String website = mObject.getString("website_link");
						String Address = mObject.getString("business_address");
						String mobile = mObject.getString("mobile");
						String totalreview = mObject.getString("total_review");
						String totalavg = mObject.getString("total_avg");
						String totalstar = mObject.getString("total_star");
						
						
						
						businessDetailModel = new BusinessDetailModel(name,
								latitude, longitude,business_detail,company,business_img,cat_name,HoursOfOperation,Holiday,website,Address,
								mobile,totalreview,totalavg,totalstar);
						arrayList_BusinessDetailModels.add(businessDetailModel);

					}
					
					// result1 and result2 must be present even when empty, because getJSONArray
					// throws when a key is missing.
					JSONArray jsonArray1 = jsonObject.getJSONArray("result1");
					int size1 = jsonArray1.length();
					
					// With zero reviews nothing in this block runs, so the list keeps its layout
					// visibility and its earlier rows.
					if(size1>0)
					{
					arrayList_ReviewModels.clear();
					
					listView_review.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams layoutParams = listView_review.getLayoutParams();
					// The list height is fixed at one review_height per row. The dimension is cast
					// to int before multiplying, so with a review_height of 80.5 px and 3 reviews
					// the list becomes 80 * 3 = 240 px.
					layoutParams.height = (int) getResources().getDimension(R.dimen.review_height) * size1;						
					listView_review.setLayoutParams(layoutParams);
					listView_review.requestLayout();
		
					
					for (int i = 0; i < size1; i++) {

						JSONObject mObject = jsonArray1.getJSONObject(i);
						String username = mObject.getString("user_name");
						if(username==null)
						{
							username="";
						}
						String description = mObject.getString("review_desc");
						String profileimg = mObject.getString("profileimg");
						String reviewdate = mObject.getString("review_date");
						
						
						
						reviewModel = new ReviewModel(username,
								description, profileimg,reviewdate);
						arrayList_ReviewModels.add(reviewModel);

					}
					
				
					// A new adapter is built on every reply, over the refilled list, and this
					// fragment is passed to it.
					reviewAdapter = new ReviewAdapter(getActivity(), arrayList_ReviewModels,this);
					listView_review.setAdapter(reviewAdapter);
               }
					JSONArray jsonArray2 = jsonObject.getJSONArray("result2");
					int size2 = jsonArray2.length();
					
					if(size2>0)
					{
						arrayList_PersonnelModels.clear();
						listView_personnel.setVisibility(View.VISIBLE);
						ViewGroup.LayoutParams layoutParams = listView_personnel.getLayoutParams();
						// Uses the same sizing rule as the reviews, with one personnel_height per
						// entry. For example, 2 entries at 100 px give a height of 200 px.
						layoutParams.height = (int) getResources().getDimension(R.dimen.personnel_height) * size2;
						listView_personnel.setLayoutParams(layoutParams);
						listView_personnel.requestLayout();
						
						for (int i = 0; i < size2; i++) {

							JSONObject mObject = jsonArray2.getJSONObject(i);
							String title = mObject.getString("title");
							if(title==null)
							{
								title="";
							}
							String description = mObject.getString("description");
							String profileimg = mObject.getString("profileimg");
							String profession = mObject.getString("profession");
							String licensed = mObject.getString("licensed");
							
							// PersonnelModel takes title, profession, image, licensed and
							// description in that order, which differs from the order the keys are
							// read above.
							personnelModel = new PersonnelModel(title,profession, profileimg,licensed,description);
							arrayList_PersonnelModels.add(personnelModel);

						}
						
					
						personnelAdapter = new PersonnelAdapter(getActivity(), arrayList_PersonnelModels,this);
						listView_personnel.setAdapter(personnelAdapter);
	               }								
					
				

					// All header and info fields come from the first business record.
					textview_title.setText(arrayList_BusinessDetailModels.get(0).getBusinessName());
					// The description and holiday texts are rendered as HTML. The phone number is
					// wrapped in an underlined paragraph, and onClick reads that rendered text
					// back when dialing.
					textview_description.setText(Html.fromHtml((arrayList_BusinessDetailModels.get(0).getBusinessDetail())));
					txt_company_Business_detail.setText(arrayList_BusinessDetailModels.get(0).getBusinessCompany());
					txt_industry_Business_detail.setText(arrayList_BusinessDetailModels.get(0).getBusinessCategory());
					txt_hours_of_operation_Business_detail.setText(arrayList_BusinessDetailModels.get(0).getHoursOfOperation());
					Log.e("hours_of_operation","hours_of_operation "+arrayList_BusinessDetailModels.get(0).getHoursOfOperation());
					txt_holiday_Business_detail.setText(Html.fromHtml(arrayList_BusinessDetailModels.get(0).getHoliday()));
					txt_website_link_Business_detail.setText(arrayList_BusinessDetailModels.get(0).getwebsite());
					txt_address_Business_detail.setText(arrayList_BusinessDetailModels.get(0).getAddress());
					txt_phone_Business_detail.setText(Html.fromHtml("<p><u>"+arrayList_BusinessDetailModels.get(0).getPhone()+"</u></p>"));
					check_rate.setText("Review   :    "+arrayList_BusinessDetailModels.get(0).getreview());
					avg_rate.setText("Avg Rate:    "+arrayList_BusinessDetailModels.get(0).getavg());

					Integer.parseInt(arrayList_BusinessDetailModels.get(0).getstar());
					System.out.println("qqqqq---"+arrayList_BusinessDetailModels.get(0).getBusinessBernerImage());
					// The banner image URL from the first record is handed to ImageLoader together
					// with the banner view.
					imageLoader.DisplayImage(arrayList_BusinessDetailModels.get(0)
							.getBusinessBernerImage(), imageview_berner);

					// These three calls run only after a successful reply. The gallery request
					// comes first, then the map, which reads the first record for its marker, then
					// the favourite lookup. Each request shows its own progress dialog and
					// replaces mDialog.
					getBusinessGallary();
					
					showMarkers();
					getfavorite();
					
				
					
					
				} else {

					// Displaying Dialog of no data found....
					messageFragmentDialog = new MessageFragmentDialog(
							R.string.nodatafound_text);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);

				}
			}

		} catch (JSONException e1) {

			e1.printStackTrace();
			fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
			fragmentDialog.show(getFragmentManager(), "dialog");
			fragmentDialog.setCancelable(false);
		}
	}

	/**
	 * Requests the gallery images for businessID, using the action Gallary_BusinessDetailActivity.
	 * The reply fills the URL and title lists that GalleryDialog shows.
	 */
	private void getBusinessGallary() {

		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(
					getActivity());

			if (mConnectionDetector.isConnectingToInternet()) {

				mDialog = new Dialog(getActivity(),
						android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog
						.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();

				String params[] = new String[2];
				String values[] = new String[2];
				params[0] = "Activity";
				params[1] = "id";
				values[0] = "Gallary_BusinessDetailActivity";
				values[1] = businessID;
				
				Log.e("URL--->","URL--->http://server.example/index.php?option=com_business_category&controller=dashboard&task=dashboard.get_galery_app_list");
				Log.e("parameters--->","parameters--->    "+params[1]+" "+values[1]);
				Webservice wb = new Webservice(this, mDialog,
						"https://server.example/index.php?option=com_business_category&controller=dashboard&task=dashboard.get_galery_app_list",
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

	/**
	 * On sucess, fresh URL and title lists replace the old ones. On failure, the server's message
	 * field is shown in a dialog, and any other status changes nothing. JSON errors are only
	 * printed, so the lists stay null if no successful reply came before.
	 */
	public void onGetResponse_GallaryBusinessDetail(String response) {

		Log.e("Responce--->", "Responce--->"+response);
		try {
			if (response == null) {
				fragmentDialog = new FragmentDialog(
						R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			} else {

				JSONObject jsonObject = new JSONObject(response);

				JSONObject resultstatus = jsonObject
						.getJSONObject("response");

				if (resultstatus.getString("response").equalsIgnoreCase(
						"sucess")) {

					JSONArray jArray = jsonObject.getJSONArray("result");
					// The flag only ever moves to NotEmpty. If a later successful reply is empty,
					// the flag stays NotEmpty while the lists are empty, and GalleryDialog then
					// shows its no-image placeholder.
					if (jArray.length() != 0) {
						IsGallary = "NotEmpty";
					}

					arraylist_Url = new ArrayList<String>();
					arraylist_title = new ArrayList<String>();

					for (int i = 0; i < jArray.length(); i++) {

						JSONObject jobj = jArray.getJSONObject(i);
						String url = jobj.getString("image");
						String title = jobj.getString("title");

						arraylist_Url.add(url);
						arraylist_title.add(title);
					}

				} else if (resultstatus.getString("response")
						.equalsIgnoreCase("failure")) {

					String message = jsonObject.getString("message");

					messageFragmentDialog = new MessageFragmentDialog(message);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);

				}
			}
		} catch (JSONException e1) {

			System.out.println(e1.toString());
		}
	}

	/**
	 * Sets up the map only when Google Play services report SUCCESS; otherwise the services' error
	 * dialog is shown with request code 10. When services are available it enables the my-location
	 * layer and picks the best enabled provider. If there is one, it draws from the last known fix
	 * and then registers this fragment for updates.
	 */
	private void showMarkers() {

		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity());
		if (status != ConnectionResult.SUCCESS) {
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
					getActivity(), requestCode);
			dialog.show();

		} else {
			googleMap = mapFragment.getMap();
			googleMap.setMyLocationEnabled(true);
			// Getting LocationManager object from System Service
			// LOCATION_SERVICE
			LocationManager locationManager = (LocationManager) getActivity()
					.getSystemService(Context.LOCATION_SERVICE);

			// Creating a criteria object to retrieve provider
			Criteria criteria = new Criteria();

			// Getting the name of the best provider
			String provider = locationManager.getBestProvider(criteria, true);

			// None while location services are off
			if (provider == null) {
				return;
			}

			// Getting Current Location
			Location location = locationManager.getLastKnownLocation(provider);

			// Any available last fix triggers the first marker draw without waiting for a new
			// update.
			if (location != null) {
				onLocationChanged(location);
			}
			// Asks for updates with a minimum time of 200000 ms, which is 200 s, and a minimum
			// distance of 0 m. Each update runs onLocationChanged again.
			locationManager.requestLocationUpdates(provider, 200000, 0, this);
		}

	}

	/**
	 * Places the marker using the first business record's latitude and longitude strings, not the
	 * incoming fix. Double.parseDouble throws NumberFormatException if either string is not
	 * numeric.
	 */
	@Override
	public void onLocationChanged(Location location) {

		LatLng businessLatLng = new LatLng(Double.parseDouble(arrayList_BusinessDetailModels.get(0).getBusinessLatitude()),
				Double.parseDouble(arrayList_BusinessDetailModels.get(0).getBusinessLongitude()));
		googleMap.addMarker(new MarkerOptions().position(businessLatLng)
				.title(arrayList_BusinessDetailModels.get(0).getBusinessName())
				.snippet(arrayList_BusinessDetailModels.get(0).getBusinessCategory())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.maplogo1)));

		// The camera jumps to zoom 18 on the business and then animates out to zoom 10. The view
		// ends up centred on the same point at the wider zoom.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(businessLatLng, 18));
		// Zoom in, animating the camera.
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Reads the gallery state from its target fragment, so galleryPopUp must set the target before
	 * showing it. While IsGallary is still Empty, neither the pager nor the placeholder is
	 * changed, and both keep their layout visibility.
	 */
	public static class GalleryDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			BusinessDetailFragment detail = (BusinessDetailFragment) getTargetFragment();
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());

			View convertview = getActivity().getLayoutInflater().inflate(
					R.layout.dialog_show_images, null);
			ViewPager viewPager = (ViewPager) convertview
					.findViewById(R.id.view_pager);
			ImageView imageview_close = (ImageView) convertview
					.findViewById(R.id.imageview_close_imageshow);
			ImageView imageview_noimage = (ImageView) convertview.findViewById(R.id.imageview_noimage);
			
			// Checking IsGallary first keeps the null URL list from being read. NotEmpty is set
			// only in the same successful reply that creates both lists.
			if (detail.IsGallary.equals("NotEmpty")) {
				
				if(detail.arraylist_Url.size() > 0)
				{
					viewPager.setVisibility(View.VISIBLE);
					imageview_noimage.setVisibility(View.GONE);
				// The URL and title lists are passed together, so each page pairs an image with
				// its title at the same index.
				ImageAdapter adapter = new ImageAdapter(getActivity(), detail.arraylist_Url,detail.arraylist_title);
				viewPager.setAdapter(adapter);
				}
				else{
					viewPager.setVisibility(View.GONE);
					imageview_noimage.setVisibility(View.VISIBLE);
					imageview_noimage.setBackgroundResource(R.drawable.no_image);
					
				}

			}

			// galleryPopUp makes the dialog non-cancelable, so this close icon is the only way to
			// dismiss it.
			imageview_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dismiss();

				}
			});

			builder.setView(convertview);

			return builder.create();
		}
	}

	/**
	 * Handles every view registered in setListeners. The navigation cases replace frame_container
	 * and add the change to the back stack, so Back returns to this screen.
	 */
	@Override
	public void onClick(View v) {

		Fragment fragment;
		switch (v.getId()) {
		case R.id.back_detail_mageview:

			// Restores the Search tab colour that initializeViewObjects cleared, then opens the
			// list screen as a new back-stack entry instead of popping this one.
			LandingActivity.SetTabColor("Search");
			fragment = new ListSearchFragment();
			if (fragment != null) {
				getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment, Constant.FRAGMENT_LIST)
				.addToBackStack(null).commit();
			}

			break;

		case R.id.logout_businessdetail_imageview:

			logoutDialog = new LogoutDialog();
			logoutDialog
			.show(getFragmentManager(), "dialog");
			logoutDialog.setCancelable(false);

			
			break;
			
		case R.id.add_review:

			
			reviewDialog= new ReviewDialog();
			reviewDialog.show(getFragmentManager(), "dialog");
			reviewDialog.setCancelable(false);

			
			break;

		case R.id.reservation_button_businessdetail:
			fragment = new ReservationFragment(); 
			if (fragment != null) {
				getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment, Constant.FRAGMENT_RESERVATION).addToBackStack(null).commit();
			}

			break;

		case R.id.waitlist_button_businessdetail:

			fragment  = new WaitListFragment();
			// The waitlist and fast-lane screens get the business name through the session, copied
			// from the title shown here. The reservation case stores nothing.
			sessionManager.putStringData(Constant.BUSINESS_NAME,textview_title.getText().toString());
			if (fragment != null) {
				getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment, Constant.FRAGMENT_WAITLIST).addToBackStack(null).commit();
			}

			break;
			
		case R.id.txt_phone_Business_detail:
			
			// The number is taken from the rendered text, so the HTML tags are already gone, and
			// trim removes the line breaks the paragraph adds. ACTION_CALL dials directly and
			// needs the CALL_PHONE permission.
			String BusinessContact = txt_phone_Business_detail.getText().toString().trim();
			Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ BusinessContact));

			startActivity(in);

			break;
			

		case R.id.fastlane_button_businessdetail:

			fragment  = new FastLaneFragment();
			sessionManager.putStringData(Constant.BUSINESS_NAME,textview_title.getText().toString());
			if (fragment != null) {
				getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment, Constant.FRAGMENT_FASTLANE).addToBackStack(null)
				.commit();
			}
			break;

			case R.id.button_gallary:

				galleryPopUp();

				break;
				
			case R.id.fav_businessdetail_imageview:
				// A guest, whose session flag is not 1, is sent to LoginActivity in a new task
				// that clears the current one, instead of adding a favourite.
				if(sessionManager.getStringData(Constant.KEY_USERSESSION).equals("1"))
				{
				add_favorite();
				}else
				{
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				}
				break;	
				
				default:
		}

	}

	/**
	 * Sends the add-favourite request for this user and business. It has the same shape as
	 * getfavorite, with the action AddFavorite.
	 */
	public void add_favorite() {

		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());

			String

			UserID = sessionManager.getStringData(Constant.KEY_USERID),

			UserSession= sessionManager.getStringData(Constant.KEY_USERSESSION);			

			if (mConnectionDetector.isConnectingToInternet()) {

				mDialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();

				String params[] = new String[3];
				String values[] = new String[3];
				if(UserSession.equals("1"))
				{
					params[0] = "Activity";
					params[1] = "user_id";
					params[2] = "business_id";
					values[0] = "AddFavorite";
					values[1] = UserID;
					values[2] = businessID;
				}else {

					params[0] = "Activity";
					params[1] = "user_id";
					params[2] = "business_id";
					values[0] = "AddFavorite";
					values[1] = "0";
					values[2] = businessID;

				}

				Webservice wb = new Webservice(this, mDialog,
						"https://server.example/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_addfavorite",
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

	/**
	 * This reply reports 1 or 0 instead of sucess. 1 fills the star, 0 empties it, and any other
	 * value leaves the icon unchanged. The favorite field is not updated here.
	 */
	public void onGetResponse_Add_Favorite(String json) {
		
		try {
			if (json == null) {
				fav_businessdetail.setImageResource(R.drawable.star_outline);

			} else {
				JSONObject jsonObject = new JSONObject(json);

				JSONObject responseObject = jsonObject.getJSONObject("response");
				String checkstatus = responseObject.getString("response");
				
			
				if (checkstatus.equalsIgnoreCase("1")) {
					fav_businessdetail.setImageResource(R.drawable.star_fill);
					
				}else if (checkstatus.equalsIgnoreCase("0")) {
					fav_businessdetail.setImageResource(R.drawable.star_outline);
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets this fragment as the target before showing, since GalleryDialog reaches IsGallary and
	 * both lists only through getTargetFragment.
	 */
	public void galleryPopUp() {

		mGalleryDialog = new GalleryDialog();
		mGalleryDialog.setTargetFragment(BusinessDetailFragment.this, 0);
		mGalleryDialog.show(getFragmentManager(), "dialog");
		mGalleryDialog.setCancelable(false);
	}

}
