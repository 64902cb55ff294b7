/*
 * Shows the user's notifications fetched from a server and lets a left swipe on a row delete that
 * notification after the user confirms. onCreateView sets up views and the session, wires the
 * touch and Back-key listeners, then sends the list request. The onGetResponse_Notification and
 * onGetResponse_DEL_Notification methods parse the JSON replies into arrayList_NotificationModels,
 * rebuild the adapter and publish the row count through the static NOTIFICATIONCOUNT and
 * LandingActivity. A swipe runs through OnSwipeTouchListener, then
 * Delete_Notification_Confirmation_Dialog, then DeletetoNotificationList. That last step looks up
 * the row by position in the list, so the list must still match what is on screen. Back is
 * intercepted to ask before leaving the app.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Adapter.NotificationAdapter;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.Model.NotificationModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment  implements View.OnClickListener{
    /**
     * Static, so it is shared by every instance; each successful list or delete reply sets it to
     * the length of the "result" array, and the value is passed to LandingActivity as a string.
     */
    public static int NOTIFICATIONCOUNT =0;
    private View view;
    Typeface helvetica;
    SessionManager sessionManager;
    ListView listview_Notification;
    TextView textview_datanotfound_Notification;
    ArrayList<NotificationModel> arrayList_NotificationModels;
    NotificationModel notificationModel;
    ImageView logout_Notification_imageview;
    Dialog mDialog;
    FragmentDialog fragmentDialog;
    MessageFragmentDialog messageFragmentDialog;
    public NotificationAdapter notificationAdapter;
    Delete_Notification_Confirmation_Dialog delete_Notification_Confirmation_Dialog;
    LogoutDialog logoutDialog;
    /**
     * Read once in initializeViewObjects; Logout sends this USERID, while getNotificationList and
     * DeletetoNotificationList read fresh local copies from the session instead.
     */
    String USERID,USERSESSION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_notification, container, false);
        // initializeViewObjects must run first, because setListeners and getNotificationList use
        // the views, sessionManager and list it assigns.
        initializeViewObjects();
        setListeners();
        setKeyListener(view);
        getNotificationList();
        return view;
    }
    private void setKeyListener(View view) {
        // The root view has to be focusable in touch mode and hold focus, or its OnKeyListener
        // never receives the Back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The dialog opens only on ACTION_UP, so one press of Back shows one dialog rather
                // than one for the down and one for the up event.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    exitAlert();
                }
                // Returning true for every Back event, down and up, consumes it, so the default
                // Back handling never runs; every other key returns false and passes through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    private void exitAlert() {
        AlertDialog.Builder alertDialog= new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(getResources().getString(R.string.leave_title));
        alertDialog.setMessage(getResources().getString(R.string.confirm_on_exit));
        alertDialog.setPositiveButton(getResources().getString(R.string.button_yes), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                // Before leaving, the stored list tag and the static search tag are reset,
                // whichever branch follows.
                sessionManager.putStringData("TAG_LIST", "MainCategory");

                Constant.SEARCH_TAG="Search_List";

                boolean rememberMe = sessionManager.getBooleanData(Constant.KEY_REMEMBER_ME);
                // Without remember-me, the stored login and user id are cleared and the user is
                // marked logged out before Logout runs; the activity then finishes in
                // onGetResponse_LogoutNotification. With remember-me, the activity finishes at
                // once and the session is kept.
                if(rememberMe==false)
                {
                    sessionManager.removeData(Constant.KEY_REMEMBER_ME);
                    sessionManager.removeData(Constant.KEY_USERID);
                    sessionManager.putStringData(Constant.LOGEDIN, "Logedout");
                    Logout();
                }
                else
                {
                    getActivity().finish();
                }


            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.button_no), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the logout request without a progress dialog; any exception thrown while building or
     * starting the request is caught and dropped, so nothing is shown to the user.
     */
    protected void Logout() {
        ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
        try {
            if (mConnectionDetector.isConnectingToInternet()) {
                String[] para = new String[2];
                String[] value = new String[2];
                para[0] = "Activity";
                para[1] = "user_id";
                value[0] = "LogoutNotification";
                // This is the field read in initializeViewObjects, so it still holds the user id
                // even though exitAlert has already removed KEY_USERID from the session before
                // calling here.
                value[1] = USERID;
                Log.e("URL--->", "URL--->" + "https://backend.example/app/index.php?option=com_users&task=user.appUserLogout");
                Log.e("parameters--->", "parameters--->    " + para[1] + " " + value[1]);
                Webservice wb = new Webservice(this, "https://backend.example/app/index.php?option=com_users&task=user.appUserLogout", para, value);
                wb.execute();
            } else {
                fragmentDialog = new FragmentDialog(R.string.internet_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Finishes the host activity whatever the reply contains, null included.
     */
    public void onGetResponse_LogoutNotification(String response) {
        getActivity().finish();
    }

    private void getNotificationList() {
        try{
            ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
            if (mConnectionDetector.isConnectingToInternet()) {
                // A full-screen, non-cancelable progress dialog; it is handed to Webservice with
                // the request, and nothing in this class dismisses it.
                mDialog=new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                mDialog.setContentView(R.layout.dialog_progress);
                TextView mtextview = (TextView) mDialog.findViewById(R.id.textview);
                mtextview.setText(getString(R.string.loading_text));
                mDialog.setCancelable(false);
                mDialog.show();
                String USERID = sessionManager.getStringData(Constant.KEY_USERID);
                String USERSESSION = sessionManager.getStringData(Constant.KEY_USERSESSION);
                String[] para = new String[3];
                String[] value = new String[3];

                // A session value of "1" sends the stored user id; any other value sends "0" as
                // user_id. For example, a session of "0" sends user_id "0" and user_session "0". A
                // null session value throws here and lands in the catch below.
                if(USERSESSION.equals("1")) {
                    para[0] = "Activity";
                    para[1] = "user_id";
                    para[2] = "user_session";
                    value[0] = "NotificationList";
                    value[1] =  USERID;
                    value[2] = USERSESSION;
                    Log.e("URL--->", "URL--->" + "https://backend.example/app/index.php?option=com_business_category&task=dashboard.get_messages");
                    Log.e("parameters--->", "parameters--->    " + para[1] + " " + value[1]);
                    Webservice wb = new Webservice(this,mDialog, "https://backend.example/app/index.php?option=com_business_category&task=dashboard.get_messages", para, value);
                    wb.execute();
                }else {
                    para[0] = "Activity";
                    para[1] = "user_id";
                    para[2] = "user_session";
                    value[0] = "NotificationList";
                    value[1] =  "0";
                    value[2] = USERSESSION;

                    Log.e("URL--->",
                            "URL--->" + "https://backend.example/app/index.php?option=com_business_category&task=dashboard.get_messages");
                    Log.e("parameters--->", "parameters--->    " + para[1] + " " + value[1]);
                    Webservice wb = new Webservice(this, mDialog, "https://backend.example/app/index.php?option=com_business_category&task=dashboard.get_messages", para,
                            value);
                    wb.execute();
                }
            } else {
                fragmentDialog = new FragmentDialog(R.string.internet_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects a reply shaped like {"response":{"response":status},"result":[rows]}, where status
     * is compared case-insensitively against "sucess" or "empty". A null reply shows the try-later
     * dialog instead.
     */
    public void onGetResponse_Notification(String response) {
        Log.e("Responce--->", "Responce--->" + response);
        try {
            if (response == null) {
                fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            } else {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject res_obj = jsonObject.getJSONObject("response");
                String str = res_obj.getString("response");
                if (str.equalsIgnoreCase("sucess")) {
                    JSONArray jsonArray= jsonObject.getJSONArray("result");
                    int size=jsonArray.length();
                    // The count is published before any rows are built. The cast requires the host
                    // activity to be a LandingActivity.
                    NOTIFICATIONCOUNT=size;
                    ((LandingActivity)getActivity()).setNotificationCount(String.valueOf(NOTIFICATIONCOUNT));
                    // If "sucess" comes with an empty array, the count becomes 0 but the list and
                    // placeholder keep whatever visibility they had.
                    if(size>0)
                    {
                        // The list is cleared first so that a repeated reply replaces the rows
                        // instead of appending to them.
                        arrayList_NotificationModels.clear();
                        listview_Notification.setVisibility(View.VISIBLE);
                        textview_datanotfound_Notification.setVisibility(View.GONE);

                        for (int i = 0; i < size; i++) {
                            // Each row must carry the string keys id, company_name, msg, send_date
                            // and type. If one is missing, getString throws a JSONException, which
                            // is caught below; the rows added so far stay in the list, but no new
                            // adapter is set.
                            JSONObject object = jsonArray.getJSONObject(i);
                            String notification_d = object.getString("id");
                            String company_name = object.getString("company_name");
                            String notification_massage = object.getString("msg");
                            String notification_date = object.getString("send_date");
                            String notification_type = object.getString("type");
                            notificationModel= new NotificationModel(notification_d,company_name,notification_massage,notification_date,notification_type);
                            arrayList_NotificationModels.add(notificationModel);
                        }
                        // A new adapter is built on every reply rather than notifying the old one;
                        // the fragment itself is passed in twice.
                        notificationAdapter= new NotificationAdapter(this,getActivity(),arrayList_NotificationModels,this);
                        listview_Notification.setAdapter(notificationAdapter);
                    }

                } else if (str.equalsIgnoreCase("empty")) {
                    listview_Notification.setVisibility(View.GONE);
                    textview_datanotfound_Notification.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        logout_Notification_imageview.setOnClickListener(this);
        // The swipe listener is given the same ListView so it can turn touch coordinates into row
        // positions.
        listview_Notification.setOnTouchListener(new OnSwipeTouchListener(getActivity(),listview_Notification));
    }

    private void initializeViewObjects() {
        // These static tags record that the notification screen is the one now on top.
        Constant.NOTIFICATION_TAG = "Notification";
        Constant.TAG_OnScreenFragment = "Notification";
        helvetica= Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");
        logout_Notification_imageview=(ImageView)view.findViewById(R.id.logout_Notification_imageview);
        listview_Notification=(ListView)view.findViewById(R.id.listview_Notification);
        textview_datanotfound_Notification=(TextView)view.findViewById(R.id.textview_datanotfound_Notification);
        sessionManager= new SessionManager(getActivity());
        USERID = sessionManager.getStringData(Constant.KEY_USERID);
        USERSESSION =sessionManager.getStringData(Constant.KEY_USERSESSION);
        // The list is created once for each view creation; the adapter, both reply handlers and
        // the delete path all index into this same list.
        arrayList_NotificationModels= new ArrayList<NotificationModel>();
    }
    // Turns horizontal flings on a list row into swipe callbacks; a left swipe asks to delete that row
    public class OnSwipeTouchListener implements View.OnTouchListener {
        private GestureDetector gestureDetector;
        ListView list;

        public OnSwipeTouchListener(Context ctx,ListView list) {
            gestureDetector = new GestureDetector(ctx, new GestureListener());
            this.list=list;
        }
        public OnSwipeTouchListener() {
        }

        public boolean onTouch(View v, MotionEvent event) {
            // The detector's return value decides whether the event is consumed before the
            // ListView's own touch handling runs.
            return gestureDetector.onTouchEvent(event);
        }


        /**
         * Right swipes are detected but have no action.
         */
        public void onSwipeRight(int pos) {

        }

        /**
         * pos is the row under the point where the fling started.
         */
        public void onSwipeLeft(int pos) {
            // a swipe outside any row has no notification to delete
            if (pos == ListView.INVALID_POSITION) {
                return;
            }
            delete_Notification_Confirmation_Dialog= new Delete_Notification_Confirmation_Dialog(pos);
            // Setting the target fragment lets the dialog reach back to this fragment through
            // getTargetFragment, even after it has been re-created.
            delete_Notification_Confirmation_Dialog.setTargetFragment(NotificationFragment.this, 0);
            delete_Notification_Confirmation_Dialog.show(getFragmentManager(), "dialog");
            delete_Notification_Confirmation_Dialog.setCancelable(false);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * The distance is in pixels and the velocity in pixels per second, as GestureDetector
             * reports them; a swipe must beat both.
             */
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector tracking the gesture; otherwise
                // onFling would never be reported.
                return true;
            }

            private int getPostion(MotionEvent e1)
            {
                // Uses the fling's start point; pointToPosition returns ListView.INVALID_POSITION
                // when no row is there, and onSwipeLeft checks for that.
                return list.pointToPosition((int)e1.getX(),(int)e1.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The horizontal movement must be larger than the vertical. For example, a fling
                // from x=300 to x=150 with dy=20 at -800 px/s passes: 150>20, 150>100 and 800>100,
                // and diffX is negative, so it counts as a left swipe. A 60-pixel drag is ignored.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {

                            onSwipeRight(getPostion(e1));
                        } else {

                            onSwipeLeft(getPostion(e1));
                        }
                        result = true;
                    }
                }
                return result;
            }
        }
    }
    /**
     * notificationPosition indexes arrayList_NotificationModels, so it must still refer to the row
     * the user swiped. The id of that row is sent as del_id.
     */
    protected void DeletetoNotificationList(int notificationPosition) {
        try{
            ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
            if (mConnectionDetector.isConnectingToInternet()) {
                mDialog=new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                mDialog.setContentView(R.layout.dialog_progress);
                TextView mtextview = (TextView) mDialog.findViewById(R.id.textview);
                mtextview.setText(getActivity().getString(R.string.loading_text));
                mDialog.setCancelable(false);
                mDialog.show();
                String USERID = sessionManager.getStringData(Constant.KEY_USERID);


                String[] para = new String[3];
                String[] value = new String[3];
                para[0] = "Activity";
                para[1] = "user_id";
                para[2] = "del_id";
                value[0] = "DeleteNotification";
                value[1] = USERID;
                value[2]=arrayList_NotificationModels.get(notificationPosition).getID();
                Log.e("URL--->", "URL--->" + "https://backend.example/app/index.php?option=com_business_category&task=dashboard.get_messages");
                Log.e("parameters--->", "parameters--->    "+"Posotion "+notificationPosition+" "+ para[1] + " " + value[1]+" "+ para[2] + " " + value[2]);
                // The delete reply handler rebuilds the whole list from the reply's "result" array
                // instead of removing the row locally.
                Webservice wb = new Webservice(this,mDialog, "https://backend.example/app/index.php?option=com_business_category&task=dashboard.del_messages", para, value);
                wb.execute();
            } else {
                fragmentDialog = new FragmentDialog(R.string.internet_errortext);
                fragmentDialog.show(getActivity().getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*DIALOG*/
    public static class Delete_Notification_Confirmation_Dialog extends DialogFragment {
        int pos;
        public Delete_Notification_Confirmation_Dialog() {
        }
        public Delete_Notification_Confirmation_Dialog(int pos)
        {
            this.pos=pos;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("pos", pos);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // After re-creation, the constructor argument is lost, and pos is restored from the
            // bundle saved in onSaveInstanceState.
            if (savedInstanceState != null) {
                pos = savedInstanceState.getInt("pos");
            }
            Typeface helvetica= Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");
            ((NotificationFragment) getTargetFragment()).sessionManager= new SessionManager(getActivity());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater convertinflater=getActivity().getLayoutInflater();
            View convertview=convertinflater.inflate(R.layout.dialog_confirmation, null);
            TextView textview_title=(TextView)convertview.findViewById(R.id.cofirmation_message_textview);
            Button button_ok=(Button)convertview.findViewById(R.id.button_positive);
            Button button_cancel=(Button)convertview.findViewById(R.id.button_negative);
            button_ok.setTypeface(helvetica);
            button_cancel.setTypeface(helvetica);
            textview_title.setTypeface(helvetica);
            textview_title.setText(getResources().getString(R.string.confirm_on_delete_Notification));
            button_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, then the delete runs on the target fragment
                    // with the constructor-supplied or restored pos.
                    dismiss();
                    ((NotificationFragment) getTargetFragment()).DeletetoNotificationList(pos);
                }
            });
            button_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The layout supplies its own buttons and the builder adds none; since the dialog is
            // shown non-cancelable, only these two buttons close it.
            builder.setView(convertview);
            return builder.create();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the logout icon is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.logout_Notification_imageview:
                logoutDialog = new LogoutDialog();
                logoutDialog.show(getFragmentManager(), "dialog");
                logoutDialog.setCancelable(false);
                break;
            default:
                break;

        }
    }
    /**
     * Uses the same JSON shape as the list reply, with three differences: "sucess" with an empty
     * array shows the placeholder, an unknown status shows the no-data dialog, and a null reply
     * guards show() against the IllegalStateException thrown once the fragment's state has been
     * saved.
     */
    public void onGetResponse_DEL_Notification(String json) {
        Log.e("Responce--->", "Responce--->" + json);

        try {
            if (json == null) {
                try {
                    fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
                    fragmentDialog.show(getFragmentManager(), "dialog");
                    fragmentDialog.setCancelable(false);
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

            } else {
                    JSONObject jsonObject= new JSONObject(json);
                    JSONObject res_obj= jsonObject.getJSONObject("response");
                    String str = res_obj.getString("response");
                    if(str.equalsIgnoreCase("sucess")){
                        // The reply's "result" array becomes the entire list; the deleted row is
                        // not removed separately.
                        JSONArray jsonArray= jsonObject.getJSONArray("result");
                         int  size=jsonArray.length();
                        NOTIFICATIONCOUNT=size;
                        ((LandingActivity) getActivity()).setNotificationCount(String.valueOf(NOTIFICATIONCOUNT));

                        if(size>0){
                            arrayList_NotificationModels.clear();
                            listview_Notification.setVisibility(View.VISIBLE);
                            textview_datanotfound_Notification.setVisibility(View.GONE);

                            for (int i = 0; i < size; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String notification_d = object.getString("id");
                                String company_name = object.getString("company_name");
                                String notification_massage = object.getString("msg");
                                String notification_date = object.getString("send_date");
                                String notification_type = object.getString("type");
                                notificationModel= new NotificationModel(notification_d,company_name,notification_massage,notification_date,notification_type);
                                arrayList_NotificationModels.add(notificationModel);
                            }
                            notificationAdapter= new NotificationAdapter(this,getActivity(),arrayList_NotificationModels,this);
                            listview_Notification.setAdapter(notificationAdapter);
                        } else {
                            listview_Notification.setVisibility(View.GONE);
                            textview_datanotfound_Notification.setVisibility(View.VISIBLE);
                        }
                    }
                        else if (str.equalsIgnoreCase("empty")) {
                            listview_Notification.setVisibility(View.GONE);
                            textview_datanotfound_Notification.setVisibility(View.VISIBLE);
                        }
                    else
                    {
                        messageFragmentDialog = new MessageFragmentDialog(R.string.nodatafound_text);
                        messageFragmentDialog.show(getFragmentManager(), "dialog");
                        messageFragmentDialog.setCancelable(false);
                    }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
