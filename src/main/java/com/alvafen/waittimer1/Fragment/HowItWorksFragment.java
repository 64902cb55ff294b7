/*
 * Shows the static "how it works" description inside the landing screen's frame. Once the layout
 * is inflated, it marks the settings area as the current screen in shared static tags and applies
 * a Helvetica font from assets. It picks Japanese or English HTML text based on the device locale.
 * Tapping the back arrow swaps this screen for the settings screen.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.Dialog;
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
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.Locale;

public class HowItWorksFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView before any lookup; initializeViewObjects reads it, so the layout must be
     * inflated first.
     */
    private View view;
    Typeface helvetica;
    ImageView back_How_it_works_imageview;
    SessionManager msessionManager;
    FragmentDialog mfragmentDialog;
    Dialog mDialog;
    LogoutDialog mlogoutDialog;
    TextView Description_How_It_Works_Textview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_how_it_works, container, false);

        // Must run before setListeners, which uses the back image view found here; the other order
        // would hit a null view.
        initializeViewObjects();
        setListeners();
        return view;
    }
    private void setListeners() {
        back_How_it_works_imageview.setOnClickListener(this);

    }

    private void initializeViewObjects() {
        // Writes the shared static screen tags, then passes the settings tag to
        // LandingActivity.RemoveTabColor.
        Constant.Setting_TAG = "Setting";
        Constant.TAG_OnScreenFragment = "Setting_How_it_Works";
        LandingActivity.RemoveTabColor(Constant.Setting_TAG);

        back_How_it_works_imageview = (ImageView) view.findViewById(R.id.back_How_it_works_imageview);

        // Loaded on every view creation; a missing asset file makes createFromAsset throw.
        helvetica = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");


        Description_How_It_Works_Textview = (TextView) view.findViewById(R.id.Description_How_It_Works_Textview);
        Description_How_It_Works_Textview.setTypeface(helvetica);

        // getDisplayName names the locale in its own language, so only Japanese in Japan gives
        // this exact string; plain Japanese with no country or any other locale gets the English
        // text.
        String current = Locale.getDefault().getDisplayName();
        if (current.equals("日本語 (日本)")){

            // Html.fromHtml renders the paragraph and break tags as spacing in the TextView.
            Description_How_It_Works_Textview.setText(Html.fromHtml("<p>待ちタイマは、彼らが待っている必要が会場に参加しているときに、企業、顧客、消費者、顧客が自分の時間を管理するために専門家によって形成されました。 Waitimerは、常に時には顧客に通知/通知を送信企業のための通知プラットフォームとして機能します。</p><br /><br /><p>タイマーウェブを待ってから、モバイルアプリケーションは、近い顧客にビジネスをもたらし、企業の広告媒体を提供するアプリケーションです。永久に無料になりますタイマーモバイルアプリケーションを待ちますが、 Webアプリケーションは、最小限の年会費の対象となります。</p>"));


        }else {
            Description_How_It_Works_Textview.setText(Html.fromHtml("<p>Waitimer was formed by professionals to help businesses, clients, consumers, and customers manage their time when they are attending a venue that requires waiting. Waitimer serves as a notification platform for businesses that always or sometimes send notifications / reminders to their customers.</p><br /><br /><p>Waitimer web and mobile application is an application that provides an advertising medium to the business enterprise, bringing the business closer to the customer.Waitimer mobile application will be free forever, but the web application will be subject to a minimal annual fee.</p>"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_How_it_works_imageview:
                // Restores the settings tab highlight before leaving this screen.
                LandingActivity.SetTabColor("Setting");
                Fragment fragment = new SettingFragment();
                // Adding to the back stack lets the system back button return to this screen.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment, Constant.FRAGMENT_SETTING)
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }
}
