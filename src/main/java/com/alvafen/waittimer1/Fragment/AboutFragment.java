/*
 * Shows the About screen inside the landing activity's frame_container and returns to the settings
 * screen from its back arrow. onCreateView inflates the layout, then initializeViewObjects records
 * this screen in shared Constant tags and calls LandingActivity.RemoveTabColor for Setting. It
 * also fills the description with HTML text chosen by locale. setListeners must run after it,
 * because it uses the image view looked up there. Tapping back calls SetTabColor for Setting and
 * swaps in SettingFragment.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.Locale;

public class AboutFragment extends Fragment implements android.view.View.OnClickListener {
	private View view;
	ImageView back_About_imageview;
	Typeface helvetica;
	TextView Description_About_Textview;
	Dialog mDialog;
	FragmentDialog mfragmentDialog;
	LogoutDialog mlogoutDialog;
	SessionManager msessionManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/**
		 * Inflate the layout for this fragment
		 **/
		view = inflater.inflate(R.layout.fragment_about, container, false);
		this.initializeViewObjects();
		this.setListeners();
		return view;
	}

	private void setListeners() {
		back_About_imageview.setOnClickListener(this);
	}

	private void initializeViewObjects() {
		// These static tags are shared state that other screens can read to know that
		// Setting_About is showing; they are set again each time the view is created.
		Constant.Setting_TAG="Setting_About";
		Constant.TAG_OnScreenFragment="Setting_About";
		LandingActivity.RemoveTabColor("Setting");
		helvetica = Typeface.createFromAsset(getActivity().getAssets(),"fonts/HELVETICA.TTF");
		back_About_imageview = (ImageView) view.findViewById(R.id.back_About_imageview);
		Description_About_Textview = (TextView) view.findViewById(R.id.Description_About_Textview);
		Description_About_Textview.setTypeface(helvetica);

		// Exact match on the default locale's full display name: only a locale whose name reads
		// exactly this gets the Japanese text, and every other locale, including other Japanese
		// variants, gets the English text.
		if(Locale.getDefault().getDisplayName().equals("日本語 (日本)")){
			// Html.fromHtml turns the p and br markup into styled paragraph breaks.
			Description_About_Textview.setText(Html.fromHtml("<p>待ちタイマは、彼らが待っている必要が会場に参加しているときに、企業、顧客、消費者、顧客が自分の時間を管理するために専門家によって形成されました。 Waitimerは、常に時には顧客に通知/通知を送信企業のための通知プラットフォームとして機能します。</p><br /><br />" +
					"<p>タイマーウェブを待ってから、モバイルアプリケーションは、近い顧客にビジネスをもたらし、企業の広告媒体を提供するアプリケーションです。永久に無料になりますタイマーモバイルアプリケーションを待ちますが、 Webアプリケーションは、最小限の年会費の対象となります。</p>"));
		}else{
			Description_About_Textview.setText(Html.fromHtml("<p>Waitimer was formed by professionals to help businesses, clients, consumers, and customers manage their time when they are attending a venue that requires waiting. Waitimer serves as a notification platform for businesses that always or sometimes send notifications / reminders to their customers.</p><br /><br />" +
					"<p>Waitimer web and mobile application is an application that provides an advertising medium to the business enterprise, bringing the business closer to the customer.Waitimer mobile application will be free forever, but the web application will be subject to a minimal annual fee.</p>"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_About_imageview:
				// Restores the Setting tab color that RemoveTabColor changed when this screen was
				// built.
				LandingActivity.SetTabColor("Setting");

				Fragment frag = new SettingFragment();
				FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.frame_container, frag, Constant.FRAGMENT_SETTING);
				// Added to the back stack so that the system back button returns from settings to
				// this About screen.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();

				break;
		}
	}
}
