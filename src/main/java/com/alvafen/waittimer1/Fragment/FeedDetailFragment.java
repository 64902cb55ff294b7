/*
 * Shows a single feed item whose title, description and image URL are read from the session keys
 * FEED_TITLE, FEED_DESCRIPTION and FEED_IMAGE. The image is handed to ImageLoader and the
 * description is rendered as HTML. The back button replaces this screen with a new FeedFragment
 * and restores the Feed tab colour, and the logout button opens LogoutDialog.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

public class FeedDetailFragment extends Fragment implements View.OnClickListener  {
	private View view;
	TextView textview_title,textview_description;
	ImageView imageview_Profile,imageview_back,imageview_logout;
	Typeface helvetica;
	public ImageLoader imageLoader;
	SessionManager sessionManager;
	LogoutDialog logoutDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_feed_detail, container, false);
		initializeViewObjects();
		setViewListeners();
		return view;
	}

	private void initializeViewObjects() {
		helvetica = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/HELVETICA.TTF");
		sessionManager=new SessionManager(getActivity());		
		imageLoader = new ImageLoader(getActivity());
		Constant.FEED_TAG="Feed_Detail";
		Constant.TAG_OnScreenFragment = "Feed_Detail";
		// The Feed tab colour is removed while the detail is shown; the back handler calls
		// SetTabColor("Feed") to put it back.
		LandingActivity.RemoveTabColor("Feed");
		textview_description=(TextView)view.findViewById(R.id.description_textview_feeddetail);
		textview_title=(TextView)view.findViewById(R.id.title_textview_feeddetail);
		imageview_logout = (ImageView) view.findViewById(R.id.logout_imageview_feeddetail);
		imageview_Profile = (ImageView) view.findViewById(R.id.imageview_Feed_detail);
		imageview_back = (ImageView) view.findViewById(R.id.back_feed_Detail_imageview);

		textview_description.setTypeface(helvetica);
		textview_title.setTypeface(helvetica);

		String title= sessionManager.getStringData(Constant.FEED_TITLE);
		String description= sessionManager.getStringData(Constant.FEED_DESCRIPTION);
		String image= sessionManager.getStringData(Constant.FEED_IMAGE);
		
		imageLoader.DisplayImage(image,imageview_Profile);
		textview_title.setText(title);
		// The description is parsed as HTML, so its markup is turned into styled text rather than
		// shown literally.
		textview_description.setText(Html.fromHtml(description));

	}
	private void setViewListeners() {
		imageview_logout.setOnClickListener(FeedDetailFragment.this);
		imageview_back.setOnClickListener(FeedDetailFragment.this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
	
		case R.id.logout_imageview_feeddetail:
			logoutDialog = new LogoutDialog();
			logoutDialog.show(getFragmentManager(), "dialog");
			logoutDialog.setCancelable(false);
			break;

			case R.id.back_feed_Detail_imageview:

				LandingActivity.SetTabColor("Feed");
				// A new FeedFragment is created rather than popping the back stack, so the feed is
				// fetched again in its onCreateView and this screen stays on the stack.
				Fragment feedFragment = new FeedFragment();
				getFragmentManager().beginTransaction().replace( R.id.frame_container, feedFragment,Constant.FRAGMENT_FEED).addToBackStack(null).commit();
				break;

		default:
			break;
		}
	}

}
