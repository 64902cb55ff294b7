/*
 * Runs the search tab. onCreateView finds the widgets and hooks up clicks, the back key and
 * subcategory taps. It loads the category list when the stored TAG_LIST value is "MainCategory".
 * Every request goes through callService, which puts the "Activity" tag first among the posted
 * fields and hands them, with a progress dialog, to a Webservice holding this fragment. The public
 * onGetResponse_ methods each take one reply body and pass it through getResult. They then fill
 * either the expandable category list or the flat business list, and showViews keeps one of the
 * two lists or the not-found text on screen.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Adapter.ExpandableListAdapter;
import com.alvafen.waittimer1.Adapter.FavListAdapter;
import com.alvafen.waittimer1.Adapter.SearchListAdapter;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.LoginActivity;
import com.alvafen.waittimer1.Model.FavModel;
import com.alvafen.waittimer1.Model.MainCategoryResultModel;
import com.alvafen.waittimer1.Model.SearchResultModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search tab: categories with their subcategories, the businesses of a subcategory, keyword
 * search, search near the device's location and the favourites list.
 */
public class ListSearchFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout. initializeViewObjects looks up every widget in it, so it has to
	 * be set before that call.
	 */
	private View view;
	EditText edittext_keyword;
	Button button_search, button_location, button_favorite;
	ImageView imageview_logout;
	ExpandableListView expandableListView;
	ListView listView;
	TextView textview_datanotfound;
	SessionManager sessionManager;
	FragmentDialog fragmentDialog;
	MessageFragmentDialog messageFragmentDialog;
	LogoutDialog logoutDialog;
	/**
	 * Progress dialog of the latest request. Each callService call replaces it with a new one and
	 * gives it to the Webservice.
	 */
	Dialog mDialog;
	/**
	 * Read once when the view is created. An unset id reads as "", and later session changes don't
	 * reach this copy.
	 */
	String USERID;
	/**
	 * Null until a category reply succeeds. The expandable list's groups follow its order, so a
	 * group position indexes it directly.
	 */
	ArrayList<MainCategoryResultModel> arrayList_Categories;
	// subcategory names and ids, both keyed by category name
	HashMap<String, List<String>> childNames, childIds;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_list_search, container, false);
		// Must run before the next lines: it creates sessionManager and finds the buttons and
		// lists they use, which would otherwise still be null.
		initializeViewObjects();
		setViewListeners();
		setKeyListener(view);
		// An unset TAG_LIST reads as "". So the categories load only once something has stored
		// "MainCategory", such as the exit dialog's yes button.
		if (sessionManager.getStringData("TAG_LIST").equals("MainCategory"))
			getCategoryList();
		return view;
	}

	private void initializeViewObjects() {
		// The search tag is a static field on Constant, so setting it here is seen by any other
		// code that reads it.
		setSearchTag("Search_List");
		sessionManager = new SessionManager(getActivity());
		USERID = sessionManager.getStringData(Constant.KEY_USERID);
		edittext_keyword = (EditText) view.findViewById(R.id.keyword_edittext_listsearch);
		button_search = (Button) view.findViewById(R.id.search_button_listsearch);
		button_location = (Button) view.findViewById(R.id.location_button_listsearch);
		button_favorite = (Button) view.findViewById(R.id.favorite_button_listsearch);
		imageview_logout = (ImageView) view.findViewById(R.id.logout_imageview_listsearch);
		expandableListView = (ExpandableListView) view.findViewById(R.id.expandablelistview_listsearch);
		listView = (ListView) view.findViewById(R.id.listview_listsearch);
		textview_datanotfound = (TextView) view.findViewById(R.id.textview_datanotfound_listsearch);
	}

	private void setViewListeners() {
		button_search.setOnClickListener(this);
		button_location.setOnClickListener(this);
		button_favorite.setOnClickListener(this);
		imageview_logout.setOnClickListener(this);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The group's category name is the key into childIds, and the child position then
				// picks the id. For example, with ids ["7","9"], a tap on the second child posts
				// category_id=9.
				String category = arrayList_Categories.get(groupPosition).getCategoryName();
				setSearchTag("Search_List");
				callService("ListSearchActivity", Constant.GET_BUSINESS_CATEGORY,
						new String[] { "category_id" }, new String[] { childIds.get(category).get(childPosition) });
				// True tells the list the tap is handled.
				return true;
			}
		});
	}

	private void setSearchTag(String tag) {
		// Sets both statics to the same tag; exitAlert is the one place that sets SEARCH_TAG
		// alone.
		Constant.SEARCH_TAG = tag;
		Constant.TAG_OnScreenFragment = tag;
	}

	private void setKeyListener(View view) {
		// The root must be focusable and focused to receive key events; without focus the listener
		// gets no keys.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the release of back counts, so one press opens one dialog rather than one
				// on down and another on up.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					exitAlert();
				}
				// Returning true for every key means this view consumes all keys it receives, not
				// just back.
				return true;
			}
		});
	}

	private void exitAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle(getResources().getString(R.string.leave_title));
		alertDialog.setMessage(getResources().getString(R.string.confirm_on_exit));
		alertDialog.setPositiveButton(getResources().getString(R.string.button_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Yes resets the tab to its category list for the next start.
				sessionManager.putStringData("TAG_LIST", "MainCategory");
				Constant.SEARCH_TAG = "Search_List";
				// An unset remember-me flag reads as false, so a user who never chose it is logged
				// out. The stored id and flag are removed, LOGEDIN is marked, and the activity
				// closes only after the logout reply.
				if (!sessionManager.getBooleanData(Constant.KEY_REMEMBER_ME)) {
					sessionManager.removeData(Constant.KEY_REMEMBER_ME);
					sessionManager.removeData(Constant.KEY_USERID);
					sessionManager.putStringData(Constant.LOGEDIN, "Logedout");
					Logout();
				} else {
					// Remembered users keep their session, and the activity closes at once without
					// a request.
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
		ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
		if (mConnectionDetector.isConnectingToInternet()) {
			String[] params = { "Activity", "user_id" };
			// USERID was cached at creation, so the request still carries the id that exitAlert
			// has just removed from the session.
			String[] values = { "LogoutList", USERID };
			Webservice wb = new Webservice(this, Constant.Logout, params, values);
			wb.execute();
		} else {
			// Offline, only the error dialog shows and the activity stays open, with the session
			// already cleared.
			showError(R.string.internet_errortext);
		}
	}

	public void onGetResponse_Logout(String response) {
		// The reply body is not read; any reply closes the activity.
		getActivity().finish();
	}

	private void showError(int messageID) {
		// The dialog can't be dismissed by back or by an outside tap.
		fragmentDialog = new FragmentDialog(messageID);
		fragmentDialog.show(getFragmentManager(), "dialog");
		fragmentDialog.setCancelable(false);
	}

	/** Sends one request with the progress dialog; fields and values exclude the "Activity" tag. */
	private void callService(String tag, String url, String[] fields, String[] fieldValues) {
		ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
		if (mConnectionDetector.isConnectingToInternet()) {
			// A translucent full-screen dialog that the user can't cancel while the request is
			// out.
			mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			mDialog.setContentView(R.layout.dialog_progress);
			TextView text = (TextView) mDialog.findViewById(R.id.textview);
			text.setText(getActivity().getString(R.string.loading_text));
			mDialog.setCancelable(false);
			mDialog.show();
			// Both arrays are one longer than the inputs. Slot 0 holds the "Activity" tag and each
			// field shifts up one, so fields {"keyword"} with {"pizza"} become
			// {"Activity","keyword"} and {tag,"pizza"}. fieldValues must be at least as long as
			// fields.
			String[] params = new String[fields.length + 1];
			String[] values = new String[fields.length + 1];
			params[0] = "Activity";
			values[0] = tag;
			for (int i = 0; i < fields.length; i++) {
				params[i + 1] = fields[i];
				values[i + 1] = fieldValues[i];
			}
			Log.e("URL--->", "URL--->" + url);
			Webservice wb = new Webservice(this, mDialog, url, params, values);
			wb.execute();
		} else {
			// Offline, there is no progress dialog and no request; only the connection error
			// shows.
			showError(R.string.internet_errortext);
		}
	}

	private void getCategoryList() {
		// Sends tag "CategoryList_One" with the cached user id, which is "" when none is stored.
		callService("CategoryList_One", Constant.GET_ALLINONE, new String[] { "user_id" }, new String[] { USERID });
	}

	/** Returns the "result" array of a "sucess" reply; shows the error or no-data view otherwise. */
	private JSONArray getResult(String json) throws JSONException {
		Log.e("Responce--->", "Responce--->" + json);
		// A null body shows the try-later dialog and leaves the views unchanged.
		if (json == null) {
			showError(R.string.pleasetry_later_errortext);
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		// A reply without a "response" object throws JSONException here. Every caller catches it
		// and only prints it, so the screen stays as it was.
		String response = jsonObject.getJSONObject("response").getString("response");
		JSONArray jsonArray = jsonObject.optJSONArray("result");
		// The status test ignores case. A success with a missing or empty result array is handled
		// like a failure.
		if (response.equalsIgnoreCase("sucess") && jsonArray != null && jsonArray.length() > 0)
			return jsonArray;
		// Hides both lists and shows the not-found text.
		showViews(false, false);
		return null;
	}

	private void showViews(boolean categories, boolean businesses) {
		expandableListView.setVisibility(categories ? View.VISIBLE : View.GONE);
		listView.setVisibility(businesses ? View.VISIBLE : View.GONE);
		// The not-found text shows exactly when neither list does.
		textview_datanotfound.setVisibility(categories || businesses ? View.GONE : View.VISIBLE);
	}

	public void onGetResponse_AllInOneResult(String json) {
		try {
			JSONArray jsonArray = getResult(json);
			if (jsonArray == null)
				return;
			// All three collections are rebuilt, so a second reply replaces the first completely.
			arrayList_Categories = new ArrayList<MainCategoryResultModel>();
			childNames = new HashMap<String, List<String>>();
			childIds = new HashMap<String, List<String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				String name = object.getString("category_name");
				arrayList_Categories.add(new MainCategoryResultModel(name, object.getString("category_count"),
						object.getString("id"), object.getString("image")));
				List<String> names = new ArrayList<String>();
				List<String> ids = new ArrayList<String>();
				JSONArray subcategory = object.optJSONArray("subcategory");
				// A category without a subcategory array gets empty lists, so childIds.get never
				// returns null for a category that was listed.
				for (int j = 0; subcategory != null && j < subcategory.length(); j++) {
					names.add(subcategory.getJSONObject(j).getString("category_name"));
					ids.add(subcategory.getJSONObject(j).getString("id"));
				}
				// The maps are keyed by name, so two categories with the same name share the last
				// one's children.
				childNames.put(name, names);
				childIds.put(name, ids);
			}
			// childNames and childIds hold their lists in the same order, so the child shown at a
			// position and the id sent for it match.
			expandableListView.setAdapter(new ExpandableListAdapter(getActivity(), arrayList_Categories, childNames));
			showViews(true, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showBusinesses(String json) {
		try {
			JSONArray jsonArray = getResult(json);
			if (jsonArray == null)
				return;
			ArrayList<SearchResultModel> results = new ArrayList<SearchResultModel>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				// Each item needs all four keys. One missing key throws, and because the adapter
				// is set only after the loop, the whole reply is dropped and the old list stays.
				results.add(new SearchResultModel(object.getString("business_name"), object.getString("cat_name"),
						object.getString("profile_img"), object.getString("id")));
			}
			listView.setAdapter(new SearchListAdapter(getActivity(), results, this));
			showViews(false, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method and the next two take replies of the same item shape, so they all end in
	 * showBusinesses.
	 */
	public void onGetResponse_SearchResult(String json) {
		showBusinesses(json);
	}

	public void onGetResponse_BusinessSearchResult(String json) {
		showBusinesses(json);
	}

	public void onGetResponse_MapSearchResult(String json) {
		showBusinesses(json);
	}

	/**
	 * Uses the same item keys as showBusinesses, but builds FavModel rows for FavListAdapter.
	 */
	public void onGetResponse_Favorite_fragment(String json) {
		try {
			JSONArray jsonArray = getResult(json);
			if (jsonArray == null)
				return;
			ArrayList<FavModel> results = new ArrayList<FavModel>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				results.add(new FavModel(object.getString("business_name"), object.getString("cat_name"),
						object.getString("profile_img"), object.getString("id")));
			}
			listView.setAdapter(new FavListAdapter(getActivity(), results, this));
			showViews(false, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void searchLocation() {
		Location location = null;
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are asked, and only for their last known fix. The first
			// non-null fix wins, and no fresh fix is requested.
			for (String provider : locationManager.getProviders(true)) {
				location = locationManager.getLastKnownLocation(provider);
				if (location != null)
					break;
			}
		} catch (SecurityException e) {
			// Without location permission the exception lands here. location stays null, and the
			// user sees the same error as when there is no fix.
			e.printStackTrace();
		}
		if (location == null) {
			messageFragmentDialog = new MessageFragmentDialog(R.string.search_location_error);
			messageFragmentDialog.show(getFragmentManager(), "dialog");
			messageFragmentDialog.setCancelable(false);
			return;
		}
		// Location searches use the "Search_Map" tag; the other searches set "Search_List".
		setSearchTag("Search_Map");
		// Coordinates are sent as String.valueOf of the doubles, so 35.6895 becomes "35.6895".
		callService("ListMapSearchActivity", Constant.SEARCH_LOCATION, new String[] { "latitude", "longitude" },
				new String[] { String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()) });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button_listsearch:
			setSearchTag("Search_List");
			// The keyword is trimmed, and an empty field still sends a request with keyword "".
			callService("BusinessSearchActivity", Constant.SEARCH_KEYWORD, new String[] { "keyword" },
					new String[] { edittext_keyword.getText().toString().trim() });
			break;
		case R.id.location_button_listsearch:
			searchLocation();
			break;
		case R.id.favorite_button_listsearch:
			// Favourites need KEY_USERSESSION to be exactly "1". An unset value reads as "" and
			// sends the user to log in.
			if (sessionManager.getStringData(Constant.KEY_USERSESSION).equals("1")) {
				setSearchTag("Search_List");
				callService("FavoriteList", Constant.GET_FAVORITE, new String[] { "user_id" }, new String[] { USERID });
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				// NEW_TASK with CLEAR_TASK clears the current task, so back from login doesn't
				// return to this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
			break;
		case R.id.logout_imageview_listsearch:
			// Logout from the icon is left to LogoutDialog; nothing here touches the session.
			logoutDialog = new LogoutDialog();
			logoutDialog.show(getFragmentManager(), "dialog");
			logoutDialog.setCancelable(false);
			break;
		default:
			break;
		}
	}
}
