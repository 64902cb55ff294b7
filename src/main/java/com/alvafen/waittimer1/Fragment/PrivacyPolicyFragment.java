/*
 * Shows the privacy policy page under the settings tab and returns to the settings screen when its
 * back icon is tapped. On creation it records itself in the static Constant tags and clears the
 * Setting tab's highlight in LandingActivity. The back icon restores that highlight and swaps a
 * new SettingFragment into frame_container.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

public class PrivacyPolicyFragment extends Fragment implements View.OnClickListener {
    private View view;
    Typeface helvetica;
    Dialog mDialog;
    ImageView back_privacy_policy_imageview;
    SessionManager msessionManager;
    FragmentDialog mfragmentDialog;
    LogoutDialog mlogoutDialog;
    LinearLayout How_It_Works_Linear_Setting,Version_Info_Linear_Setting,Privacy_Policy_Linear_Setting,About_Linear_Setting;
    TextView How_It_Works_Setting,Version_Info_Setting,Privacy_Policy_Setting,About_Setting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        initializeViewObjects();
        setListeners();
        return view;
    }
    private void setListeners() {
        back_privacy_policy_imageview.setOnClickListener(this);
    }

    private void initializeViewObjects() {
        Constant.Setting_TAG = "Setting";
        // Records which settings sub-page is on screen; the Setting tag keeps the settings tab as
        // the active section.
        Constant.TAG_OnScreenFragment = "Setting_Privacy";
        // The tab highlight is cleared while this page is shown, and the back handler sets it
        // again.
        LandingActivity.RemoveTabColor("Setting");
        back_privacy_policy_imageview=(ImageView)view.findViewById(R.id.back_privacy_policy_imageview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_privacy_policy_imageview:
            {
                LandingActivity.SetTabColor("Setting");
                Fragment fragment_setting = new SettingFragment();
                // addToBackStack(null) means system Back from the settings screen returns here;
                // the tag lets findFragmentByTag locate the new SettingFragment.
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment_setting, Constant.FRAGMENT_SETTING).addToBackStack(null).commit();
                break;
            }
            default:
                break;

        }
    }
}
