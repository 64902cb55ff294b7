/*
 * Shows a settings screen whose rows open the about, how-it-works, privacy policy and version
 * information screens or a logout dialog, and turns the back key into a leave-app confirmation.
 * onCreateView inflates the layout, then initializeViewObjects looks up the views, sets the shared
 * Constant tags to "Setting" and reads the stored user id, before setListeners and setKeyListener
 * wire up input. Confirming the exit either just finishes the activity when remember-me is set, or
 * clears the saved login and sends a logout request through Webservice with the user id.
 * onGetResponse_LogoutSetting finishes the activity when it is handed a response.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initializeViewObjects and setKeyListener both read it,
     * so it must be assigned before they run.
     */
    private View view;
    Typeface helvetica;
    SessionManager msessionManager;
    TextView Version_Info_Setting, About_Setting, Privacy_Policy_Setting, How_It_Works_Setting, Logout_Setting;
    LinearLayout Version_Info_Linear_Setting, About_Linear_Setting, Privacy_Policy_Linear_Setting, How_It_Works_Linear_Setting, Logout_Linear_Setting;
    ImageView logout_Setting_imageview;
    LogoutDialog mlogoutDialog;
    FragmentDialog mfragmentDialog;
    Dialog mDialog;
    /**
     * Stored user id, read once in initializeViewObjects; Logout sends it as the user_id value.
     */
    String USERID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before listeners are set, because setListeners calls methods on the
        // fields that initializeViewObjects fills.
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        initializeViewObjects();
        setListeners();
        setKeyListener(view);
        return view;
    }

    private void setKeyListener(View view) {
        // The root must be focusable in touch mode and hold focus, or key events such as back are
        // not delivered to its key listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP shows the dialog once per back press instead of on both
                // the down and the up event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        exitAlert();
                    }
                }
                // Returning true consumes every key and action, so the default back handling never
                // runs while this view has focus.
                return true;
            }
        });
    }

    //exit alert
    private void exitAlert() {
        // Builds a yes/no dialog; yes leaves the app, and no only cancels the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.leave_title));
        alertDialog.setMessage(getResources().getString(R.string.confirm_on_exit));
        alertDialog.setPositiveButton(getResources().getString(R.string.button_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Resets the shared list and search tags to their starting values before leaving.
                msessionManager.putStringData("TAG_LIST", "MainCategory");
                Constant.SEARCH_TAG = "Search_List";
                // When remember-me is false, the saved flag and user id are removed, the login
                // state becomes "Logedout" and Logout runs. When it is true, the activity just
                // closes and the session stays stored.
                boolean rememberMe = msessionManager.getBooleanData(Constant.KEY_REMEMBER_ME);
                if (!rememberMe) {
                    msessionManager.removeData(Constant.KEY_REMEMBER_ME);
                    msessionManager.removeData(Constant.KEY_USERID);
                    msessionManager.putStringData(Constant.LOGEDIN, "Logedout");
                    Logout();
                } else {
                    getActivity().finish();
                }
            }
        });

        alertDialog.setNegativeButton(getResources().getString(R.string.button_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    //logout
    protected void Logout() {
        ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
        try {
            // With no connection, no request is sent; a dialog with the internet error text is
            // shown instead, and the activity stays open.
            if (mConnectionDetector.isConnectingToInternet()) {
                // Parallel arrays: params[i] is the name sent with values[i], e.g. "user_id" with
                // USERID.
                String[] params = new String[2];
                String[] values = new String[2];

                params[0] = "Activity";
                params[1] = "user_id";

                values[0] = "LogoutSetting";
                values[1] = USERID;

                Log.e("URL--->", "URL--->http://webservice.example/index.php?option=com_users&task=user.appUserLogout");
                Log.e("parameters--->", "parameters--->" + "    " + params[1] + " " + values[1]);

                // Passes this fragment to Webservice along with the logout endpoint and the
                // name/value pairs; execute starts the request.
                Webservice wb = new Webservice(this, "https://webservice.example/index.php?option=com_users&task=user.appUserLogout", params, values);
                wb.execute();
            } else {
                mfragmentDialog = new FragmentDialog(R.string.internet_errortext);
                mfragmentDialog.show(getFragmentManager(), "dialog");
                mfragmentDialog.setCancelable(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finishes the hosting activity whatever the response text is; the response is never read.
     */
    public void onGetResponse_LogoutSetting(String response) {
        getActivity().finish();
    }

    private void setListeners() {
        // The four rows and the logout image share this fragment's onClick, which tells them apart
        // by view id.
        Version_Info_Linear_Setting.setOnClickListener(this);
        About_Linear_Setting.setOnClickListener(this);
        Privacy_Policy_Linear_Setting.setOnClickListener(this);
        How_It_Works_Linear_Setting.setOnClickListener(this);
        Logout_Linear_Setting.setOnClickListener(this);
        logout_Setting_imageview.setOnClickListener(this);
    }

    private void initializeViewObjects() {
        // Marks this as the on-screen fragment in shared static state; VersionInformationFragment
        // overwrites the same fields when it opens.
        Constant.Setting_TAG = "Setting";
        Constant.TAG_OnScreenFragment = "Setting";
        // Loads the font file bundled in assets; every label below uses it in bold.
        helvetica = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");
        msessionManager = new SessionManager(getActivity());
        USERID = msessionManager.getStringData(Constant.KEY_USERID);
        Version_Info_Setting = (TextView) view.findViewById(R.id.Version_Info_Setting);
        About_Setting = (TextView) view.findViewById(R.id.About_Setting);
        Privacy_Policy_Setting = (TextView) view.findViewById(R.id.Privacy_Policy_Setting);
        How_It_Works_Setting = (TextView) view.findViewById(R.id.How_It_Works_Setting);
        Logout_Setting = (TextView) view.findViewById(R.id.Logout_Setting);
        logout_Setting_imageview = (ImageView) view.findViewById(R.id.logout_Setting_imageview);
        Version_Info_Linear_Setting = (LinearLayout) view.findViewById(R.id.Version_Info_Linear_Setting);
        About_Linear_Setting = (LinearLayout) view.findViewById(R.id.About_Linear_Setting);
        Privacy_Policy_Linear_Setting = (LinearLayout) view.findViewById(R.id.Privacy_Policy_Linear_Setting);
        How_It_Works_Linear_Setting = (LinearLayout) view.findViewById(R.id.How_It_Works_Linear_Setting);
        Logout_Linear_Setting = (LinearLayout) view.findViewById(R.id.Logout_Linear_Setting);
        Version_Info_Setting.setTypeface(helvetica, Typeface.BOLD);
        About_Setting.setTypeface(helvetica, Typeface.BOLD);
        Privacy_Policy_Setting.setTypeface(helvetica, Typeface.BOLD);
        How_It_Works_Setting.setTypeface(helvetica, Typeface.BOLD);
        Logout_Setting.setTypeface(helvetica, Typeface.BOLD);

    }

    @Override
    public void onClick(View v) {
        // Each info row replaces the content of frame_container with a new fragment under its own
        // tag and adds the transaction to the back stack, so back returns here. The logout
        // controls open a LogoutDialog.
        switch (v.getId()) {
            case R.id.About_Linear_Setting:
                Fragment About = new AboutFragment();
                if (About != null) {
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, About, Constant.FRAGMENT_ABOUT).addToBackStack(null).commit();
                }
                break;
            case R.id.How_It_Works_Linear_Setting:
                Fragment How_It_Works = new HowItWorksFragment();
                if (How_It_Works != null) {
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, How_It_Works, Constant.FRAGMENT_HOWITWORKS).addToBackStack(null).commit();
                }
                break;
            case R.id.Logout_Linear_Setting:
                mlogoutDialog = new LogoutDialog();
                mlogoutDialog.show(getFragmentManager(), "dialog");
                // Non-cancelable, so back or an outside touch won't dismiss it; only the dialog's
                // own buttons close it.
                mlogoutDialog.setCancelable(false);
                break;
            case R.id.Privacy_Policy_Linear_Setting:
                Fragment Privacy_Policy = new PrivacyPolicyFragment();
                if (Privacy_Policy != null) {
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, Privacy_Policy, Constant.FRAGMENT_PRIVACYPOLICY).addToBackStack(null).commit();
                }
                break;
            case R.id.Version_Info_Linear_Setting:
                Fragment VersionInformation = new VersionInformationFragment();
                if (VersionInformation != null) {
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, VersionInformation, Constant.FRAGMENT_VERSIONINFORMATION).addToBackStack(null).commit();
                }
                break;
            case R.id.logout_Notification_imageview:
                mlogoutDialog = new LogoutDialog();
                mlogoutDialog.show(getFragmentManager(), "dialog");
                mlogoutDialog.setCancelable(false);
                break;
            case R.id.logout_Setting_imageview:
                mlogoutDialog = new LogoutDialog();
                mlogoutDialog.show(getFragmentManager(), "dialog");
                mlogoutDialog.setCancelable(false);
                break;

        }
    }
}
