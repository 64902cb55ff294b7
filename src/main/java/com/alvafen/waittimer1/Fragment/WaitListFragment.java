/*
 * Shows a business's wait list, refreshes it on a timer, and lets a signed-in user join the list
 * or cancel an entry. onCreateView finds the views, builds the seating checkboxes, loads the list
 * once and then starts a one-second ticker that reloads it about every 31 seconds. Adding,
 * deleting and loading each follow the same path: check connectivity, show a progress dialog that
 * can't be cancelled, then pass parallel name/value arrays to Webservice along with this fragment.
 * The matching onGetResponse_ method parses the JSON reply and rebuilds arrayList_WaitListModels,
 * which backs both the adapter and the swipe-to-delete lookup. The two static confirmation dialogs
 * reach back into this fragment through their target fragment.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Adapter.WaitListAdapter;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.LoginActivity;
import com.alvafen.waittimer1.Model.WaitListModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitListFragment extends Fragment implements View.OnClickListener {
    // Variable decleration
    private View view;
    TextView textview_title, Wait_Rank_Textview, Wait_Time_Textview,
            Wait_Time_amt_Textview, Wait_Rank_amt_Textview, Number_of_Guest_Wait_Textview,
            Siting_Area_Wait_Textview,textview_datanotfound;
    ImageView imageview_logout, imageview_back,imageview_delete;
    Typeface helvetica;
    EditText edittext_add, No_of_guest_txt;
    ImageButton plus,minus;
    Button button_add;
    CheckBox SmokingArea,NonSmokingArea,Table,Counter,Any;
    /**
     * Comma-joined seating choices, rebuilt from scratch in addtoWaitList before each add request.
     */
    String SelectedCheckBox = "";
    LinearLayout CkeckboxView,CkeckboxView1;
    SessionManager sessionManager;
    LogoutDialog logoutDialog;
    /**
     * Progress dialog shared by all three requests; each request replaces it with a new one and
     * hands it to Webservice.
     */
    Dialog mDialog;
    FragmentDialog fragmentDialog;
    MessageFragmentDialog messageFragmentDialog;
    ListView listview;
    String business_Name, businessID,userID;
    /**
     * Rows of the current list in server order; the swipe handler indexes it by ListView position,
     * so it must stay in the same order as the adapter it backs.
     */
    ArrayList<WaitListModel> arrayList_WaitListModels;
    WaitListAdapter waitListAdapter;
    WaitListModel waitListModel;
    AddtoWaitList_Confirmation_Dialog addtoWaitList_Confirmation_Dialog;
    DeleteWaitList_Confirmation_Dialog deleteWaitList_Confirmation_Dialog;
    int position=0;
    boolean moptionsDisplay=false;
    String USERSESSION;
    /**
     * Per-checkbox flags are set by the click listeners and cleared after add replies; isPause
     * gates the refresh ticker.
     */
    Boolean isPause=false,smokingChecked=false,nonSmokingChecked=false,tableChecked=false,counterChecked=false,anyChecked=false;
    /**
     * Countdown for the refresh ticker, lowered once per second; the list is reloaded when it
     * passes 0 and then reset to 30.
     */
    int secondsUntilRefresh=30;
    Handler refreshHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_waitlist, container, false);

        // Must run first: it finds the views and creates the five CheckBox objects that the next
        // three calls use.
        initializeViewObjects();

        setListeners();

        // The checkboxes are built in code and only become visible once this adds them to the two
        // row layouts.
        addCheckBoxtoView();

        setOnClickListenerToCheckBox();



        // Initial load; it relies on businessID and userID, which initializeViewObjects read from
        // the session.
        getWaitList();

        // Handler to refresh list
        refreshHandler = new Handler();
        // Tick length for the ticker; 31 ticks pass between reloads, for example 30→29…→0→-1,
        // which triggers a reload and resets to 30.
        final int delay = 1000; //milliseconds
        refreshHandler.postDelayed(new Runnable() {
            public void run() {
                if (secondsUntilRefresh!=-1) {
                    secondsUntilRefresh--;
                    if (secondsUntilRefresh == -1)
                    {
                        secondsUntilRefresh=30;
                        // Reloads only while the shared tag still holds the value set in
                        // initializeViewObjects and the fragment is not paused; otherwise the tick
                        // is skipped and the countdown restarts.
                        if((Constant.SEARCH_TAG == "Search_WaitList") && isPause==false )
                        {
                            getWaitList();
                        }
                    }
                }
                // Reposts itself on every tick, even while paused, so the loop only ends when
                // onDestroyView clears the handler.
                refreshHandler.postDelayed(this, delay);
            }
        }, delay);

        return view;
    }

    /**
     * Makes the five seating boxes behave as a single choice: checking one unchecks the other
     * four, and unchecking one only clears its own flag.
     */
    private void setOnClickListenerToCheckBox() {
        SmokingArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The click has already toggled the box, so isChecked reports the new state.
               if(!SmokingArea.isChecked())
                {
                    smokingChecked=false;
                }
               else
                {
                    smokingChecked=true;

                    // These setChecked calls change the other boxes' state but leave their Boolean
                    // flags untouched.
                    Table.setChecked(false);
                    Counter.setChecked(false);
                    Any.setChecked(false);
                    NonSmokingArea.setChecked(false);
                }
            }
        });

        NonSmokingArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NonSmokingArea.isChecked())
                {
                    nonSmokingChecked=false;
                }
                else
                {
                    nonSmokingChecked=true;
                    Table.setChecked(false);
                    Counter.setChecked(false);
                    Any.setChecked(false);
                    SmokingArea.setChecked(false);

                }
            }
        });

        Table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Table.isChecked())
                {
                    tableChecked=false;
                }
                else
                {
                    tableChecked=true;
                    Counter.setChecked(false);
                    Any.setChecked(false);
                    SmokingArea.setChecked(false);
                    NonSmokingArea.setChecked(false);

                }
            }
        });

        Counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Counter.isChecked())
                {
                    counterChecked=false;
                }
                else
                {
                    counterChecked=true;
                    Table.setChecked(false);
                    Any.setChecked(false);
                    SmokingArea.setChecked(false);
                    NonSmokingArea.setChecked(false);

                }
            }
        });

        Any.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Any.isChecked())
                {
                    anyChecked=false;
                }
                else
                {
                    anyChecked=true;
                    Table.setChecked(false);
                    Counter.setChecked(false);
                    SmokingArea.setChecked(false);
                    NonSmokingArea.setChecked(false);
                }
            }
        });
    }

    // Checkbox item added to screen
    private void addCheckBoxtoView() {

        SmokingArea.setText(R.string.CheckBox_Smoking);
        // Every box gets the same toggle drawable and text size in pixels, read from a dimension
        // resource.
        SmokingArea.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        SmokingArea.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_textsize_dynamic1));

        NonSmokingArea.setText(R.string.CheckBox_NonSmoking);
        NonSmokingArea.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        NonSmokingArea.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_textsize_dynamic1));

        Table.setText(R.string.CheckBox_table);
        Table.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        Table.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_textsize_dynamic1));


        // Unlike the others, this label is a literal string padded with trailing spaces, not a
        // string resource.
        Counter.setText("Counter           ");
        Counter.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        Counter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_textsize_dynamic1));

        Any.setText(R.string.CheckBox_Any);
        Any.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        Any.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_textsize_dynamic1));

        // The first three boxes go in the first row and Counter and Any in the second; the order
        // of these addView calls is the order shown on screen.
        CkeckboxView.addView(SmokingArea);
        CkeckboxView.addView(NonSmokingArea);
        CkeckboxView.addView(Table);
        CkeckboxView1.addView(Counter);
        CkeckboxView1.addView(Any);
    }

    private void initializeViewObjects() {
        // The session supplies the business, user and login flag, which are read once here and
        // reused for every request.
        sessionManager = new SessionManager(getActivity());
        // The refresh ticker checks this shared tag before each reload.
        Constant.SEARCH_TAG = "Search_WaitList";
        Constant.TAG_OnScreenFragment = "Search_WaitList";

        arrayList_WaitListModels = new ArrayList<WaitListModel>();

        business_Name = sessionManager.getStringData(Constant.BUSINESS_NAME);

        helvetica = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/HELVETICA.TTF");

        businessID=sessionManager.getStringData(Constant.BUSINESS_ID);
        userID=sessionManager.getStringData(Constant.KEY_USERID);
        // Read once: onGetResponse_WaitList uses this cached value, while the add button reads the
        // session again on every click.
        USERSESSION=sessionManager.getStringData(Constant.KEY_USERSESSION);

        edittext_add = (EditText) view.findViewById(R.id.add_edittext_waitlist);
        textview_title = (TextView) view.findViewById(R.id.title_textview_waitlist);
        textview_datanotfound = (TextView) view.findViewById(R.id.textview_datanotfound_waitlist);
        Wait_Rank_Textview = (TextView) view.findViewById(R.id.Wait_Rank_Textview);
        Wait_Time_Textview = (TextView) view.findViewById(R.id.Wait_Time_Textview);
        Number_of_Guest_Wait_Textview = (TextView) view.findViewById(R.id.Number_of_Guest_Wait_Textview);
        No_of_guest_txt = (EditText) view.findViewById(R.id.No_of_Guest_Textview);
        Siting_Area_Wait_Textview = (TextView) view.findViewById(R.id.Siting_Area_Wait_Textview);
        Wait_Rank_amt_Textview = (TextView) view.findViewById(R.id.Wait_Rank_amt_Textview);
        Wait_Time_amt_Textview = (TextView) view.findViewById(R.id.Wait_Time_amt_Textview);
        plus=(ImageButton)view.findViewById(R.id.plus_Button_waitlist);
        minus=(ImageButton)view.findViewById(R.id.minus_Button_waitlist);
        button_add=(Button)view.findViewById(R.id.add_button_waitlist);
        imageview_logout=(ImageView)view.findViewById(R.id.logout_waitlist_imageview);
        imageview_back=(ImageView) view.findViewById(R.id.back_waitlist_imageview);
        listview = (ListView) view.findViewById(R.id.listview_waitlist);



        edittext_add.setTypeface(helvetica);
        textview_title.setTypeface(helvetica);
        button_add.setTypeface(helvetica);
        textview_datanotfound.setTypeface(helvetica);
        Wait_Rank_amt_Textview.setTypeface(helvetica);
        Wait_Time_amt_Textview.setTypeface(helvetica);
        Wait_Rank_Textview.setTypeface(helvetica, Typeface.BOLD);
        Wait_Time_Textview.setTypeface(helvetica, Typeface.BOLD);
        Number_of_Guest_Wait_Textview.setTypeface(helvetica, Typeface.BOLD);
        Siting_Area_Wait_Textview.setTypeface(helvetica, Typeface.BOLD);
        No_of_guest_txt.setTypeface(helvetica);
        // Guest count starts at "0"; the add confirmation rejects exactly that text, so the user
        // must press plus at least once.
        No_of_guest_txt.setText("0");

        CkeckboxView =(LinearLayout)view.findViewById(R.id.CheckBox_view);
        CkeckboxView1 =(LinearLayout)view.findViewById(R.id.CheckBox_view1);
        // Created in code rather than found in the layout; addCheckBoxtoView places them and
        // setOnClickListenerToCheckBox wires them.
        SmokingArea = new CheckBox(getActivity());
        NonSmokingArea = new CheckBox(getActivity());
        Table = new CheckBox(getActivity());
        Counter = new CheckBox(getActivity());
        Any = new CheckBox(getActivity());
    }

    private void setListeners() {

        imageview_logout.setOnClickListener(this);
        imageview_back.setOnClickListener(this);
        button_add.setOnClickListener(this);
        // The list receives raw touches through the gesture-based listener below, which turns a
        // left fling on a row into a delete prompt.
        listview.setOnTouchListener(new OnSwipeTouchListener(getActivity(),listview));
        plus.setOnClickListener(this);
        minus.setOnClickListener(this);
    }

    /**
     * Requests the current wait list for this business and user; without a connection it shows the
     * internet error dialog instead and sends nothing.
     */
    private void getWaitList() {
        try {
            ConnectionDetector mConnectionDetector = new ConnectionDetector(
                    getActivity());
            if (mConnectionDetector.isConnectingToInternet() == true) {
                {
                    // Full-screen translucent progress dialog that can't be cancelled; it is
                    // passed to Webservice along with the request.
                    mDialog = new Dialog(getActivity(),
                            android.R.style.Theme_Translucent_NoTitleBar);
                    mDialog.setContentView(R.layout.dialog_progress);
                    TextView text = (TextView) mDialog.findViewById(R.id.textview);
                    text.setText(getActivity().getString(R.string.loading_text));
                    mDialog.setCancelable(false);
                    mDialog.show();

                    // Parallel arrays: each name pairs with the value at the same index, and the
                    // "Activity" entry marks which of the three requests this is.
                    String[] params = { "Activity", "business_id", "user_id"};
                    String[] values = {"WaitList", businessID, userID};

                    Log.e("URL--->", "URL--->" + "https://waitlist-api.example/index.php?option=com_business_category&task=dashboard.get_mobile_wailist_list");
                    Log.e("parameters--->", "parameters--->"+"    "+params[1]+" "+values[1]+" "+params[2]+" "+values[2]);

                    Webservice wb = new Webservice(this, mDialog, "https://waitlist-api.example/index.php?option=com_business_category&task=dashboard.get_mobile_wailist_list", params, values);
                    wb.execute();
                }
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
     * Parses the list reply: a null reply shows a try-later dialog; otherwise it fills the header,
     * optionally the user name, and then the rows depending on the status field.
     */
    public void onGetResponse_WaitList(String response) {
        Log.e("Responce--->", "Responce--->" + response);
        try {

            if (response == null) {
                fragmentDialog = new FragmentDialog(
                        R.string.pleasetry_later_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            } else {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArrayHeader =jsonObject.getJSONArray("header_records");

                // Each header record overwrites the same two text views, so when there are several
                // the last record's rank and time are the ones shown.
                for (int i=0; i < jsonArrayHeader.length();i++ ){

                    JSONObject headerobject = jsonArrayHeader.getJSONObject(i);

                    String wait = headerobject.getString("waiting_no");
                    String time = headerobject.getString("time");

                    Wait_Rank_amt_Textview.setText(wait);
                    Wait_Time_amt_Textview.setText(time);
                }

                String Username=jsonObject.getString("user_name");

                // "1" marks a logged-in user, whose name from the reply prefills the name field
                // used later by the add request.
                if(USERSESSION.equals("1")){ // Check if user is logged in
                    edittext_add.setText(Username);
                }



                // The status sits under response.response; it is compared case-insensitively with
                // "sucess" and "empty", and any other value leaves the list unchanged.
                JSONObject res_obj = jsonObject.getJSONObject("response");
                String str = res_obj.getString("response");

                if (str.equalsIgnoreCase("sucess")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    int size = jsonArray.length();

                    ViewGroup.LayoutParams layoutParams= listview.getLayoutParams();
                    // The cast applies to the dimension before multiplying, so 80.6 px per row
                    // with 4 rows gives 80×4 = 320 px; with 0 rows the height becomes 0 and
                    // visibility is left as it was.
                    layoutParams.height = (int) getResources().getDimension(R.dimen.list_height)*size;
                    listview.setLayoutParams(layoutParams);
                    listview.requestLayout();
                    if (size>0)
                    {
                        // Cleared only when rows arrived, so an empty success reply keeps the old
                        // rows in the backing list.
                        arrayList_WaitListModels.clear();
                        listview.setVisibility(View.VISIBLE);
                        textview_datanotfound.setVisibility(View.GONE);

                        for (int i=0; i < size;i++ ){

                            JSONObject object = jsonArray.getJSONObject(i);

                            String id = object.getString("id");
                            String name = object.getString("name");
                            String cat_name = object.getString("cat_name");
                            String waiting_no = object.getString("waiting_no");
                            String time = object.getString("time");
                            String numberofpeople = object.getString("number_of_people");
                            String sittingarea = object.getString("sitting_area");

                            waitListModel = new WaitListModel(id,name,cat_name,waiting_no,time,numberofpeople,sittingarea);

                            arrayList_WaitListModels.add(waitListModel);
                        } // end of for loop
                        // A new adapter is built on every reply, over the same list object, with
                        // this fragment passed in.
                        waitListAdapter =new WaitListAdapter(getActivity(), arrayList_WaitListModels,this);
                        listview.setAdapter(waitListAdapter);
                        listview.invalidateViews();
                        waitListAdapter.notifyDataSetChanged();

                        listview.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);

                    }
                }
                else if (str.equalsIgnoreCase("empty")) {
                    listview.setVisibility(View.GONE);
                    textview_datanotfound.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_button_waitlist:

                // Reads the login flag fresh from the session, so a login made after this screen
                // opened is honoured here.
                if (sessionManager.getStringData(Constant.KEY_USERSESSION).equals("1")) {
                    // A seating choice is required before the confirmation appears; the
                    // confirmation then checks the guest count.
                    if(SmokingArea.isChecked() || NonSmokingArea.isChecked() || Table.isChecked() || Counter.isChecked() || Any.isChecked()) {
                        addtoWaitList_Confirmation_Dialog = new AddtoWaitList_Confirmation_Dialog();
                        // The dialog reaches this fragment through its target fragment to read the
                        // guest count and call addtoWaitList.
                        addtoWaitList_Confirmation_Dialog.setTargetFragment(WaitListFragment.this, 0);
                        addtoWaitList_Confirmation_Dialog.show(getFragmentManager(), "dialog");
                        addtoWaitList_Confirmation_Dialog.setCancelable(false);
                    }
                    else
                    {
                        messageFragmentDialog = new MessageFragmentDialog(R.string.Select_Sitting_area);
                        messageFragmentDialog.show(getFragmentManager(), "dialog");
                        messageFragmentDialog.setCancelable(false);
                    }
                } else {

                    // Not logged in: stores these two markers, a session entry and a
                    // "waitliststatus" preference, and then opens the login screen.
                    sessionManager.putStringData("0", "1");
                    SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("waitliststatus","1");
                    // commit writes the preference synchronously, before the login screen starts.
                    editor.commit();
                    Intent intent = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.back_waitlist_imageview:
                FragmentManager fragmentManagerBack = getFragmentManager();
                Fragment BusinessDetail_Fragment = new BusinessDetailFragment();

                // Replaces the shared container with a new business detail screen and puts the
                // swap on the back stack, so Back returns here.
                fragmentManagerBack.beginTransaction().replace(R.id.frame_container, BusinessDetail_Fragment,Constant.FRAGMENT_BUSINESSDETAIL).addToBackStack(null).commit();
                break;
            case R.id.logout_waitlist_imageview:
                logoutDialog = new LogoutDialog();
                logoutDialog.show(getFragmentManager(), "dialog");
                logoutDialog.setCancelable(false);

                break;
            case R.id.minus_Button_waitlist:
                // Empty text counts as 0; the count never drops below 1 by this button, and at 0
                // or 1 nothing changes.
                int no_of_guestminus=No_of_guest_txt.getText().length()==0 ? 0 : Integer.parseInt(No_of_guest_txt.getText().toString());

                if(no_of_guestminus>1)
                {
                    no_of_guestminus=no_of_guestminus-1;
                    No_of_guest_txt.setText(String.valueOf(no_of_guestminus));
                }
                break;
            case R.id.plus_Button_waitlist:
                int no_of_guestplus=No_of_guest_txt.getText().length()==0 ? 0 : Integer.parseInt(No_of_guest_txt.getText().toString());

                // Caps the count at 999, so 998 becomes 999 and 999 stays 999.
                if(no_of_guestplus<999) {
                    no_of_guestplus = no_of_guestplus + 1;
                    No_of_guest_txt.setText(String.valueOf(no_of_guestplus));
                }
                break;
        }
    }

    /**
     * Turns horizontal flings on the list into row actions: only a left fling does anything,
     * opening a delete prompt for the row where the gesture began.
     */
    public  class OnSwipeTouchListener implements View.OnTouchListener {

        private GestureDetector gestureDetector;
        private Context context;
        ListView list;
        public OnSwipeTouchListener(Context ctx,ListView list) {
            gestureDetector = new GestureDetector(ctx, new GestureListener());
            context = ctx;
            this.list=list;
        }
        /**
         * Leaves gestureDetector unset; only the two-argument constructor prepares the listener
         * for onTouch.
         */
        public OnSwipeTouchListener() {
        }
        public boolean onTouch(View v, MotionEvent event) {
            // All touch handling is delegated to the gesture detector, and its result decides
            // whether the event counts as consumed.
            return gestureDetector.onTouchEvent(event);
        }

        public void onSwipeRight(int pos) {
        }

        /**
         * INVALID_POSITION means the gesture began outside any row, so there is nothing to delete.
         */
        public void onSwipeLeft(int pos) {
            if (pos == ListView.INVALID_POSITION) {
                return;
            }
            // The position indexes the backing list directly, so it relies on the list and adapter
            // having the same rows.
            deleteWaitList_Confirmation_Dialog = new DeleteWaitList_Confirmation_Dialog(arrayList_WaitListModels.get(pos).getID());
            deleteWaitList_Confirmation_Dialog.setTargetFragment(WaitListFragment.this, 0);
            deleteWaitList_Confirmation_Dialog.show(getFragmentManager(), "dialog");
            deleteWaitList_Confirmation_Dialog.setCancelable(false);

        }


        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * Both thresholds are in raw units: pixels for distance and pixels per second for
             * velocity.
             */
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep tracking the gesture so onFling
                // can fire.
                return true;
            }

            private int getPostion(MotionEvent e1){
                // Maps the gesture's starting point to a row position in the list.
                return list.pointToPosition((int)e1.getX(), (int)e1.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // Example: dx = -150, dy = 20, vx = -500 counts as a left swipe because the motion
                // is mostly horizontal and both distance and speed pass 100; dx = -80 does not.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0)
                        onSwipeRight(getPostion(e1));
                    else
                        onSwipeLeft(getPostion(e1));
                    result = true;
                }
                return result;
            }
        }

    }

    /**
     * Static so the framework can recreate it; the id of the entry to cancel is carried across
     * recreation through the saved state.
     */
    public static class DeleteWaitList_Confirmation_Dialog extends DialogFragment {
        String id;

        /**
         * Takes the server id of the row to cancel; the no-argument constructor below is what the
         * framework uses when it recreates the dialog.
         */
        public DeleteWaitList_Confirmation_Dialog(String id) {
            this.id=id;
        }

        public DeleteWaitList_Confirmation_Dialog() {
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saves the id so onCreateDialog can restore it after recreation, when the field would
            // otherwise be empty.
            outState.putString("id", id);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                id = savedInstanceState.getString("id");
            }
            // The owning WaitListFragment is set as the target before show and receives the
            // confirmed delete.
            final WaitListFragment fragment = (WaitListFragment) getTargetFragment();
            Typeface helvetica = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");

            SessionManager sessionManager= new SessionManager(getActivity());

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View convertview = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirmation, null);
            TextView textview_title = (TextView) convertview.findViewById(R.id.cofirmation_message_textview);
            Button button_ok =(Button) convertview.findViewById(R.id.button_positive);
            Button button_cancel =(Button) convertview.findViewById(R.id.button_negative);
            button_ok.setTypeface(helvetica);
            button_cancel.setTypeface(helvetica);
            textview_title.setTypeface(helvetica);

            textview_title.setText(getResources().getString(R.string.confirm_on_delete_waitlist));
            button_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                        // Dismisses first; the delete request then shows its own progress dialog.
                        dismiss();
                            fragment.DeletetoWaitList(id);
                }
            });

            button_cancel.setOnClickListener(new View.OnClickListener() {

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
     * Sends the cancel request for one entry, together with the user and business; the reply goes
     * to onGetResponse_WaitList_Del.
     */
    public void DeletetoWaitList(String id)  {
        try {
            ConnectionDetector mConnectionDetector = new ConnectionDetector(
                    getActivity());
            if (mConnectionDetector.isConnectingToInternet() == true) {
                {
                    mDialog = new Dialog(getActivity(),
                            android.R.style.Theme_Translucent_NoTitleBar);
                    mDialog.setContentView(R.layout.dialog_progress);
                    TextView text = (TextView) mDialog.findViewById(R.id.textview);
                    text.setText(getActivity().getString(R.string.loading_text));
                    mDialog.setCancelable(false);
                    mDialog.show();

                    String[] params = { "Activity", "id", "user_id","business_id"};
                    String[] values = {"WaitList_delete", id, userID, businessID};

                    Log.e("URL--->", "URL--->" + "https://waitlist-api.example/index.php?option=com_business_category&task=dashboard.waiting_mobile_cancle");
                    Log.e("parameters--->", "parameters--->" + "    "+params[1]+" "+values[1]+" "+params[2]+" "+values[2]+" "+params[3]+" "+values[3]);

                    Webservice wb = new Webservice(this, mDialog, "https://waitlist-api.example/index.php?option=com_business_category&task=dashboard.waiting_mobile_cancle", params, values);
                    wb.execute();
                }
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
     * Parses the delete reply: on "sucess" it reloads the whole list, on "failure" it shows a
     * try-later message, and any other status is ignored.
     */
    public void onGetResponse_WaitList_Del(String json) {

        Log.e("Responce--->", "Responce--->" + json);

        try {
            if (json == null) {
                fragmentDialog = new FragmentDialog(
                        R.string.pleasetry_later_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            } else {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject response = jsonObject.getJSONObject("response");

                String response_string = response.getString("response");

                if (response_string.equalsIgnoreCase("sucess")) {
                        // The delete reply carries no rows, so a fresh list request is needed to
                        // show the change.
                        getWaitList();
                }else if(response_string.equalsIgnoreCase("failure")){
                    messageFragmentDialog = new MessageFragmentDialog(R.string.pleasetry_later_errortext);
                    messageFragmentDialog.show(getFragmentManager(), "dialog");
                    messageFragmentDialog.setCancelable(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms an add; its OK button checks the fragment's guest count and either warns or starts
     * the add request, closing the dialog in both cases.
     */
    public static class AddtoWaitList_Confirmation_Dialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final WaitListFragment fragment = (WaitListFragment) getTargetFragment();
            Typeface helvetica = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");

            SessionManager sessionManager= new SessionManager(getActivity());

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View convertview = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirmation, null);
            TextView textview_title = (TextView) convertview.findViewById(R.id.cofirmation_message_textview);
            Button button_ok =(Button) convertview.findViewById(R.id.button_positive);
            Button button_cancel =(Button) convertview.findViewById(R.id.button_negative);
            button_ok.setTypeface(helvetica);
            button_cancel.setTypeface(helvetica);
            textview_title.setTypeface(helvetica);

            textview_title.setText(getResources().getString(R.string.confirm_on_add_waitlist));
            button_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only the exact text "0" is rejected here; any other text goes on to the
                    // request as it is.
                    if(fragment.No_of_guest_txt.getText().toString().equals("0"))
                    {
                        fragment.messageFragmentDialog = new MessageFragmentDialog(R.string.no_of_guest);
                        fragment.messageFragmentDialog.show(getFragmentManager(), "dialog");
                        fragment.messageFragmentDialog.setCancelable(false);
                    }
                    else {
                        fragment.addtoWaitList();
                    }
                    dismiss();
                }
            });

            button_cancel.setOnClickListener(new View.OnClickListener() {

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
     * Builds and sends the add request: business, user, the name field, guest count, seating
     * choice and a language flag.
     */
    private void addtoWaitList()  {
        try {
            ConnectionDetector mConnectionDetector = new ConnectionDetector(
                    getActivity());
            if (mConnectionDetector.isConnectingToInternet() == true) {
                {
                    mDialog = new Dialog(getActivity(),
                            android.R.style.Theme_Translucent_NoTitleBar);
                    mDialog.setContentView(R.layout.dialog_progress);
                    TextView text = (TextView) mDialog.findViewById(R.id.textview);
                    text.setText(getActivity().getString(R.string.loading_text));
                    mDialog.setCancelable(false);
                    mDialog.show();

                    // Reset first so choices from an earlier add are not carried over.
                    SelectedCheckBox="";
                    if(SmokingArea.isChecked())
                    {
                        SelectedCheckBox=SelectedCheckBox+"Smoking Area,";
                    }
                    if(NonSmokingArea.isChecked())
                    {
                        SelectedCheckBox=SelectedCheckBox+"Non-Smoking Area,";
                    }
                    if(Table.isChecked())
                    {
                        SelectedCheckBox=SelectedCheckBox+"Table,";
                    }
                    if(Counter.isChecked())
                    {
                        SelectedCheckBox=SelectedCheckBox+"Counter,";
                    }
                    if(Any.isChecked())
                    {
                        SelectedCheckBox=SelectedCheckBox+"Any,";
                    }

                    String FinalCheckBox="";
                    // The guard avoids substring with a negative end on an empty string; otherwise
                    // it drops the trailing comma, so "Table," becomes "Table".
                    if(!SelectedCheckBox.equals(""))
                    {
                        FinalCheckBox= SelectedCheckBox.substring(0, SelectedCheckBox.length()-1);
                    }
                    String langu;
                    // Compares the default locale's full display name with one fixed string; only
                    // an exact match sends "Japan", and every other locale sends "English".
                    if(Locale.getDefault().getDisplayName().equals("日本語 (日本)"))
                    {
                        langu="Japan";
                    }
                    else
                    {
                        langu="English";
                    }

                        // Seven name/value pairs matched by index; the log line below prints pairs
                        // 1 through 5 only.
                        String[] params = { "Activity", "business_id", "user_id", "user_name","number_of_people","sitting_area","choose_language"};
                        String[] values = {"WaitList_Add", businessID, userID, edittext_add.getText().toString(),No_of_guest_txt.getText().toString(),FinalCheckBox,langu};

                        Log.e("URL--->", "URL--->" + "https://waitlist-api.example/index.php?option=com_business_category&task=dashboard.submit_mobile_wailist");
                        Log.e("parameters--->", "parameters--->" + "    " + params[1] + " " + values[1] + " " + params[2] + " " + values[2] + " " + params[3] + " " + values[3] + " " + params[4] + " " + values[4] + " " + params[5] + " " + values[5]);

                        Webservice wb = new Webservice(this, mDialog, "https://waitlist-api.example/index.php?option=com_business_category&task=dashboard.submit_mobile_wailist", params, values);
                        wb.execute();

                }
            }
            else {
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
     * Parses the add reply; on success it carries the refreshed rows, which are rebuilt the same
     * way as in onGetResponse_WaitList.
     */
    public void onGetResponse_WaitList_Add(String json) {

        Log.e("Responce--->", "Responce--->" + json);

        try {
            if (json == null) {
                fragmentDialog = new FragmentDialog(
                        R.string.pleasetry_later_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            } else {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject response = jsonObject.getJSONObject("response");

                String response_string = response.getString("response");

                if (response_string.equalsIgnoreCase("sucess")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    int size = jsonArray.length();

                    ViewGroup.LayoutParams layoutParams= listview.getLayoutParams();
                    // The same height rule as the list reply: the row height is cast to int first
                    // and then multiplied by the row count.
                    layoutParams.height = (int) getResources().getDimension(R.dimen.list_height)*size;
                    listview.setLayoutParams(layoutParams);
                    listview.requestLayout();
                    if (size>0)
                    {
                        arrayList_WaitListModels.clear();
                        listview.setVisibility(View.VISIBLE);
                        textview_datanotfound.setVisibility(View.GONE);

                        for (int i=0; i < size;i++ ){

                            JSONObject object = jsonArray.getJSONObject(i);

                            String id = object.getString("id");
                            String name = object.getString("name");
                            String cat_name = object.getString("cat_name");
                            String waiting_no = object.getString("waiting_no");
                            String time = object.getString("time");
                            String numberofpeople = object.getString("number_of_people");
                            String sittingarea = object.getString("sitting_area");

                            waitListModel = new WaitListModel(id,name,cat_name,waiting_no,time,numberofpeople,sittingarea);

                            arrayList_WaitListModels.add(waitListModel);
                        } // end of for loop
                        waitListAdapter =new WaitListAdapter(getActivity(), arrayList_WaitListModels,this);
                        listview.setAdapter(waitListAdapter);
                        listview.invalidateViews();
                        waitListAdapter.notifyDataSetChanged();

                        listview.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        // Clears the seating choice after a successful add; the guest count and
                        // name field keep their values.
                        Table.setChecked(false);
                        Counter.setChecked(false);
                        SmokingArea.setChecked(false);
                        NonSmokingArea.setChecked(false);
                        Any.setChecked(false);
                        smokingChecked=false;
                        nonSmokingChecked=false;
                        tableChecked=false;
                        counterChecked=false;
                        anyChecked=false;


                    }
                    else
                    {
                        listview.setVisibility(View.GONE);
                        textview_datanotfound.setVisibility(View.VISIBLE);
                    }

                }else if(response_string.equalsIgnoreCase("failure")) {

                    messageFragmentDialog = new MessageFragmentDialog(R.string.Failure_Add_Waitlist);
                    messageFragmentDialog.show(getFragmentManager(), "dialog");
                    messageFragmentDialog.setCancelable(false);

                    // Failure clears the seating choice, so the user must pick again before
                    // retrying.
                    Table.setChecked(false);
                    Counter.setChecked(false);
                    Any.setChecked(false);
                    SmokingArea.setChecked(false);
                    NonSmokingArea.setChecked(false);
                    smokingChecked=false;
                    nonSmokingChecked=false;
                    tableChecked=false;
                    counterChecked=false;
                    anyChecked=false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Stops timer-driven reloads while the fragment is not in the foreground; the ticker
        // itself keeps running.
        isPause=true;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        isPause=false;
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // A null token removes every pending runnable and message on this handler, ending the
        // refresh loop that onCreateView started.
        refreshHandler.removeCallbacksAndMessages(null);
    }

}
