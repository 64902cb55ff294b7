/*
 * Shows the app's version name and version code, read from the package manager, and offers a back
 * image that returns to the settings screen. onCreateView inflates the layout.
 * initializeViewObjects then finds the labels, sets fonts, writes "Setting_VersionInformation"
 * into the shared Constant tags and clears the Setting tab colour through LandingActivity.
 * setListeners and getVersionInfo run after it, since both use the views it looked up.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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

public class VersionInformationFragment extends Fragment implements View.OnClickListener {
    private View view;
    TextView VersionName_TextView, VersionName_TextView_Text, VersionCode_TextView, VersionCode_TextView_Text;
    ImageView back_version_Info_imageview;
    SessionManager msessionManager;
    LogoutDialog mlogoutDialog;
    FragmentDialog mfragmentDialog;
    Dialog mDialog;
    Typeface helvetica;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_version_information, container, false);
        initializeViewObjects();
        setListeners();
        getVersionInfo();
        return view;
    }

    private void getVersionInfo() {
        PackageInfo pInfo = null;
        try {
            // Looks up this app's own package with flags 0, which returns the basic package info
            // that includes the version name and code.
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            Log.e("pInfo", "pInfo" + pInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        Log.e("version", "version" + version);
        int versionCode = pInfo.versionCode;
        Log.e("versionCode", "versionCode" + versionCode);

        // versionCode is an int, so it is turned into text, e.g. 12 becomes "12"; versionName is
        // already a string.
        VersionCode_TextView_Text.setText(String.valueOf(versionCode));
        VersionName_TextView_Text.setText(version);

    }

    private void setListeners() {
        back_version_Info_imageview.setOnClickListener(this);
    }

    private void initializeViewObjects() {
        Constant.Setting_TAG = "Setting_VersionInformation";
        Constant.TAG_OnScreenFragment = "Setting_VersionInformation";
        // Clears the Setting tab colour while this sub-screen is shown; the back handler in
        // onClick restores it.
        LandingActivity.RemoveTabColor("Setting");
        helvetica = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");
        back_version_Info_imageview = (ImageView) view.findViewById(R.id.back_version_Info_imageview);
        VersionName_TextView = (TextView) view.findViewById(R.id.VersionName_TextView);
        VersionName_TextView_Text = (TextView) view.findViewById(R.id.VersionName_TextView_Text);
        VersionCode_TextView = (TextView) view.findViewById(R.id.VersionCode_TextView);
        VersionCode_TextView_Text = (TextView) view.findViewById(R.id.VersionCode_TextView_Text);
        VersionName_TextView.setTypeface(helvetica, Typeface.BOLD);
        VersionName_TextView_Text.setTypeface(helvetica);
        VersionCode_TextView.setTypeface(helvetica, Typeface.BOLD);
        VersionCode_TextView_Text.setTypeface(helvetica);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_version_Info_imageview:
                // Restores the Setting tab colour and pushes a new SettingFragment onto the back
                // stack instead of popping back, so each round trip adds another back-stack entry.
                LandingActivity.SetTabColor("Setting");
                Fragment setting = new SettingFragment();
                getFragmentManager().beginTransaction().replace(R.id.frame_container, setting, Constant.FRAGMENT_SETTING).addToBackStack(null).commit();
                break;
        }
    }
}
