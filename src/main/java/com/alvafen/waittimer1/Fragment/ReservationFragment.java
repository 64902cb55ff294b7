/*
 * Runs the table-reservation screen: it loads a business's instructions, hours and phone, fetches
 * the server's current date and time, then lets the user pick a date, a time and a guest count and
 * submit a reservation. Loading is a chain: onCreateView calls ReservationInfo, its response
 * handler fills the texts and then calls GetDateTime, and that reply sets CurrDate, serverDate and
 * serverTime. SelectDateFragment checks the picked day against CurrDate and sets DATEFLAG and
 * flag_for_datepicker, which showTimepicker then reads, so a date must be accepted before a time
 * can be picked.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.LoginActivity;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.ReserveDialog;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * This class shows Reserve your table.
 **/
public class ReservationFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Root of the inflated layout; initializeViewObjects finds every widget through it, so it must
     * be set before that call runs.
     */
    private View view;
    ImageView  imageview_logout;
    ImageView  imageview_back;
    EditText information_text;
    EditText No_of_Guest_text;
    EditText Questionnaire;
    TextView instructions;
    TextView txt_phone_reservation;
    TextView title_textview_reservation,hours_of_operation_reservation,Number_Guest_txt,information_txt;
    TextView Phone_reservation,instruction_txt;
    WebView txt_hours_of_operation_reservation;
    ImageButton plus, minus;
    Button btn_date, btn_time, btn_reserve, btn_cancel;
    FragmentManager fmanager;
    FragmentDialog fragmentDialog;
    LogoutDialog logoutDialog;
    Typeface helvetica;
    SessionManager mSessionManager;
    String businessID, userID,USERSESSION;
    MessageFragmentDialog messageFragmentDialog;
    ReserveDialog reserveDialog;
    Dialog mDialog;
    /**
     * Parallel request arrays: the name at index i in params goes with the value at index i in
     * values. The sizes match the entries that ReservationInfo and reserveService fill.
     */
    String[] params = new String[3];
    String[] values = new String[3];
    String[] paramreserve = new String[8];
    String[] valuereserve = new String[8];

    /*implement date or time for reservation*/
    Date ReceivedDate, CurrDate;
    /**
     * Reads the server's "result" text into CurrDate.
     */
    SimpleDateFormat formatter;

    private int mHour;
    private int mMinute;


    private int mYear;
    private int mMonth;
    private int mDay;

    public int minute, hour, day, month, year;

    Calendar dateTime = Calendar.getInstance();
    /**
     * Set to a fresh instance each time SelectDateFragment opens its dialog, then moved to the
     * picked day in onDateSet.
     */
    Calendar calendar;
    SimpleDateFormat dateFormat;



    /**
     * 1 when the accepted date equals the server's date, otherwise 0. Only when it is 1 does
     * showTimepicker limit the time to after serverTime.
     */
    int DATEFLAG = 0;
    /**
     * The picked date cut to midnight, so it can be compared with CurrDate.
     */
    Date ReceivedDay;

    /**
     * Both come from the server's current-time reply. serverDate is shown in the past-date error,
     * and serverTime is parsed by the time picker and shown in its error.
     */
    String serverDate, serverTime;
    int i = 0;

    /**
     * Set true once a date on or after the server date is accepted. The shown code never sets it
     * back to false, so it stays true for the life of the fragment.
     */
    boolean flag_for_datepicker = false;

    /**
     * Inflates the layout, reads the session ids and binds the widgets, then starts loading. The
     * order matters: ReservationInfo sends userID and businessID, which initializeViewObjects
     * reads first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reservation, container, false);
        // formatter parses server strings, which use two-digit years; dateFormat truncates the
        // picked date and keeps its four-digit year.
        formatter = new SimpleDateFormat("MM/dd/yy");
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        initializeViewObjects();
        setViewListeners();


       // Starts the loading chain. GetDateTime is called only from the instructions reply, so
       // CurrDate stays null until both replies have arrived.
       ReservationInfo();


        return view;
    }


    /**
     * Asks the current-time endpoint for the server's date and time and shows a progress dialog
     * that the user can't cancel. When offline it shows the internet error and sends nothing, so
     * CurrDate stays null and date picking shows the try-later dialog.
     */
    private void GetDateTime() {

        // Uses local two-element arrays, unlike the other two requests, which reuse the shared
        // fields.
        String[] paramsDT = new String[2];
        String[] valuesDT = new String[2];

        try {
            //Connection detector
            ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
            if (mConnectionDetector.isConnectingToInternet()) {
                mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                mDialog.setContentView(R.layout.dialog_progress);
                TextView text = (TextView) mDialog.findViewById(R.id.textview);
                text.setText(getActivity().getString(R.string.loading_text));
                mDialog.setCancelable(false);
                mDialog.show();

                paramsDT[0] = "Activity";
                paramsDT[1] = "business_id";

                valuesDT[0] = "ReservationDateTIME";
                // businessID is sent as read from the session, even when that value is null.
                valuesDT[1] = businessID;
                Log.e("URL--->", "URL--->https://reservations.example/app/index.php?option=com_business_category&task=reservation.currentTime");
                Log.e("parameters--->", "parameters--->    " + paramsDT[0] + " " + valuesDT[0] + " " + paramsDT[1] + " " + valuesDT[1]);
                Webservice wb = new Webservice(this, mDialog, "https://reservations.example/app/index.php?option=com_business_category&task=reservation.currentTime", paramsDT, valuesDT);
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
     * Handles the current-time reply. A null reply shows the try-later dialog and leaves the
     * earlier values in place. Otherwise the "result" string is split into serverDate and
     * serverTime. For example, a result ending in " 13:45:00" gives serverTime "13:45:00".
     */
    public void onGetResponse_Resistration_DateTime(String json) {
        Log.e("Responce--->", "Responce--->" + json);
        try {
            if (json == null) {
                fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);

            } else {
                JSONObject jsonObject = new JSONObject(json);
                Log.e("Allowable start Date-->", "Allowable start Date----->" + jsonObject);
                //JSON Result Handling
                String result = jsonObject.getString("result");

                // result is expected as a date and a time split by the first space, and serverTime keeps
                // everything after it. With no space, indexOf returns -1 and substring throws. The
                // catch below then leaves CurrDate null, and date picking keeps showing the
                // try-later dialog.
                serverDate = result.substring(0, result.indexOf(" "));
                Log.e("Allowed date", "Allowed date" + serverDate);
                // parse reads from the start of the string and stops after the yy field, so the
                // time after the space is ignored. CurrDate ends up as midnight of the server's
                // date in the device time zone.
                CurrDate = formatter.parse(result);
                serverTime = result.substring((result.indexOf(" ") + 1));
                Log.e("Allowed Time", "Allowed Time" + serverTime);

            }
        }
        //Exception
        catch (Exception e1) {
            System.out.println(e1.toString());
        }


    }


    /**
     * Reads the business, user and session ids from SessionManager, sets the two static Constant
     * tags, finds every widget and applies the Helvetica asset font. It reads view, so it must run
     * after inflation.
     */
    private void initializeViewObjects() {

        helvetica = Typeface.createFromAsset(getActivity().getAssets(), ("fonts/HELVETICA.TTF"));
        fmanager = getFragmentManager();

        //Sessions for registered user
        mSessionManager = new SessionManager(getActivity());
        //get data as per session     
        businessID = mSessionManager.getStringData(Constant.BUSINESS_ID);
        userID = mSessionManager.getStringData(Constant.KEY_USERID);
        USERSESSION=mSessionManager.getStringData(Constant.KEY_USERSESSION);
        // These are static fields, so the values stay for the whole process after this fragment is
        // gone.
        Constant.SEARCH_TAG = "Search_Reservation";
        Constant.TAG_OnScreenFragment = "Search_Reservation";
        System.out.println("BusinessID---" + businessID);
        System.out.println("UserID---" + userID);
        //Components...
        instructions = (TextView) view.findViewById(R.id.Instruction_Txtview);
        information_text = (EditText) view.findViewById(R.id.Information_Txtview);
        No_of_Guest_text = (EditText) view.findViewById(R.id.No_of_Guest_Textview);
        Questionnaire = (EditText) view.findViewById(R.id.Questionnaire_Txtview);
        title_textview_reservation = (TextView) view.findViewById(R.id.title_textview_reservation);
        hours_of_operation_reservation = (TextView) view.findViewById(R.id.hours_of_operation_reservation);
        txt_hours_of_operation_reservation = (WebView) view.findViewById(R.id.txt_hours_of_operation_reservation);
        instruction_txt = (TextView) view.findViewById(R.id.instru_txt);
        Number_Guest_txt = (TextView) view.findViewById(R.id.Number_of_Guest_Textview);
        information_txt = (TextView) view.findViewById(R.id.info_txt);
        Phone_reservation = (TextView) view.findViewById(R.id.Phone_reservation);
        txt_phone_reservation = (TextView) view.findViewById(R.id.txt_phone_reservation);
        plus = (ImageButton) view.findViewById(R.id.Plus_Button_Reservation);
        minus = (ImageButton) view.findViewById(R.id.minus_Button_Reservation);
        imageview_logout = (ImageView) view.findViewById(R.id.logout_reservation_imageview);
        imageview_back = (ImageView) view.findViewById(R.id.back_reservation_imageview);
        btn_date = (Button) view.findViewById(R.id.datepicker);
        btn_time = (Button) view.findViewById(R.id.timepicker);
        btn_reserve = (Button) view.findViewById(R.id.reserve_button);
        btn_cancel = (Button) view.findViewById(R.id.Cancel_button);

        //Set font
        btn_date.setTypeface(helvetica);
        btn_time.setTypeface(helvetica);
        btn_reserve.setTypeface(helvetica);
        btn_cancel.setTypeface(helvetica);
        instructions.setTypeface(helvetica);
        txt_phone_reservation.setTypeface(helvetica);
        instruction_txt.setTypeface(helvetica, Typeface.BOLD);
        Number_Guest_txt.setTypeface(helvetica, Typeface.BOLD);
        information_txt.setTypeface(helvetica, Typeface.BOLD);
        hours_of_operation_reservation.setTypeface(helvetica, Typeface.BOLD);
        Phone_reservation.setTypeface(helvetica, Typeface.BOLD);
        information_text.setTypeface(helvetica);
        No_of_Guest_text.setTypeface(helvetica);
        title_textview_reservation.setTypeface(helvetica);


    }

    /**
     * Every clickable view on this screen goes through the single onClick switch below.
     */
    private void setViewListeners() {
        btn_reserve.setOnClickListener(this);
        btn_date.setOnClickListener(this);
        btn_time.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        imageview_logout.setOnClickListener(this);
        imageview_back.setOnClickListener(this);
        plus.setOnClickListener(this);
        minus.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Cancel and back both replace the container with a new BusinessDetailFragment and add
            // it to the back stack, so pressing back returns here.
            case R.id.Cancel_button:
                Fragment bussinessdetailFragment = new BusinessDetailFragment();
                if (bussinessdetailFragment != null) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, bussinessdetailFragment, Constant.FRAGMENT_BUSINESSDETAIL)
                            .addToBackStack(null).commit();
                }

                break;
            case R.id.Plus_Button_Reservation:
                // The guest field takes digits only; an empty field counts as 0.
                int no_of_guestplus = No_of_Guest_text.getText().length() == 0 ? 0 : Integer.parseInt(No_of_Guest_text.getText().toString());
                // Caps the count at 999. For example, "998" becomes "999", and a press at "999"
                // changes nothing.
                if (no_of_guestplus < 999) {
                    no_of_guestplus = no_of_guestplus + 1;
                    No_of_Guest_text.setText(String.valueOf(no_of_guestplus));
                }
                break;
            case R.id.back_reservation_imageview:
                Fragment BusinessDetail_Fragment = new BusinessDetailFragment();
                getFragmentManager().beginTransaction().replace(R.id.frame_container, BusinessDetail_Fragment, Constant.FRAGMENT_BUSINESSDETAIL).addToBackStack(null).commit();
                break;
            // Sets this fragment as the target so that SelectDateFragment can cast
            // getTargetFragment back to ReservationFragment and write its fields.
            case R.id.datepicker:

                DialogFragment newFragment = new SelectDateFragment();
                newFragment.setTargetFragment(ReservationFragment.this, 0);
                newFragment.show(getFragmentManager(), "DatePicker");

                break;
            // Shows the logout dialog, which the user can't cancel.
            case R.id.logout_reservation_imageview:
                logoutDialog = new LogoutDialog();
                logoutDialog.show(getFragmentManager(), "dialog");
                logoutDialog.setCancelable(false);
                break;
            case R.id.minus_Button_Reservation:
                // An empty field reads as 0, which fails the check below, so the field stays
                // empty.
                int no_of_guestminus = No_of_Guest_text.getText().length() == 0 ? 0 : Integer.parseInt(No_of_Guest_text.getText().toString());
                // Decrements stop at 1.
                if (no_of_guestminus > 1) {

                    no_of_guestminus = no_of_guestminus - 1;
                    No_of_Guest_text.setText(String.valueOf(no_of_guestminus));
                }
                break;
            case R.id.reserve_button:
                // Submission happens only when the stored session value is exactly "1". The
                // buttons still showing their "date" or "time" labels, compared without regard to
                // case, means nothing has been picked yet. The information field is required, but
                // the guest count and questionnaire are not checked.
                if (mSessionManager.getStringData(Constant.KEY_USERSESSION).equals("1")){
                    if (btn_date.getText().toString().trim().equalsIgnoreCase("date") || btn_time.getText().toString().trim().equalsIgnoreCase("time")) {
                        messageFragmentDialog = new MessageFragmentDialog(R.string.ValidReserve_text);
                        messageFragmentDialog.show(getFragmentManager(), "dialog");
                        messageFragmentDialog.setCancelable(false);


                    } else if (information_text.getText().toString().trim().length() == 0) {
                        information_text.setError(getString(R.string.Information_error));
                        information_text.requestFocus();
                    } else {

                        reserveService();
                    }
                }
                else {
                    // For any other session value, stores reservationstatus "1" in the MyPref
                    // preferences and opens LoginActivity instead of submitting. commit() writes
                    // the value before the login screen starts.
                    SharedPreferences pref;
                    SharedPreferences.Editor editor;
                    pref = getActivity().getSharedPreferences("MyPref",Context.MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putString("reservationstatus","1");
                    editor.commit();
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);

                }


                break;

            // Time picking is gated on an accepted date inside showTimepicker.
            case R.id.timepicker:
                showTimepicker();
                break;
        }
    }


    /**
     * Opens a 24-hour TimePickerDialog starting at the device's current time, but only after a
     * date has been accepted. Otherwise it asks the user to select a date first.
     */
    private void showTimepicker() {
        if (flag_for_datepicker) {
            final Calendar mcurrentTime = Calendar.getInstance();

            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    // Acts only while the picker view is shown; other callbacks are ignored.
                    if (timePicker.isShown()) {
                        Calendar pickedTime = Calendar.getInstance();
                        pickedTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                        pickedTime.set(Calendar.MINUTE, selectedMinute);
                        System.out.println(btn_date.getText().toString());
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        String currentDateandTime = df.format(new Date());

                        // serverTime must hold at least two colons, as in "13:45:00", which gives hour
                        // 13 and minute 45. With a single colon the minute substring has a
                        // negative length and throws.
                        String HourTime = serverTime.substring(0, serverTime.indexOf(":"));
                        String MinTime = serverTime.substring(serverTime.indexOf(":") + 1, serverTime.lastIndexOf(":"));

                        int hourtime = Integer.parseInt(HourTime);
                        int mintime = Integer.parseInt(MinTime);

                        Calendar CompareCalTime = Calendar.getInstance();
                        CompareCalTime.set(Calendar.HOUR_OF_DAY, hourtime);
                        CompareCalTime.set(Calendar.MINUTE, mintime);

                        Log.e("CompareCalTime", "CompareCalTime" + CompareCalTime.getTime());
                        Log.e("temp", "temp" + pickedTime.getTime());
                        Log.e("DATEFLAG", "DATEFLAG" + DATEFLAG);


                        // Only a date equal to the server's date limits the time, and the limit is
                        // serverTime.
                        if (DATEFLAG == 1) {

                            // Both calendars take today's device date and the current seconds, and
                            // this one is built after pickedTime. So a picked time in the same minute as
                            // the server time is not "before" and is rejected; the next minute is
                            // the earliest accepted.
                            if (CompareCalTime.before(pickedTime)) {

                                // Pads hour and minute to two digits each: 9 and 5 give "09:05",
                                // 14 and 7 give "14:07", 8 and 30 give "08:30". The same padding
                                // is repeated in the branch below.
                                if (selectedHour < 10 && selectedMinute < 10) {


                                    btn_time.setText("0" + selectedHour + ":" + "0" + selectedMinute);

                                } else if (selectedHour < 10) {


                                    btn_time.setText("0" + selectedHour + ":" + selectedMinute);

                                } else if (selectedMinute < 10) {


                                    btn_time.setText(selectedHour + ":" + "0" + selectedMinute);

                                } else {


                                    btn_time.setText(selectedHour + ":" + selectedMinute);

                                }
                            } else {
                                // The rejected time is not written, so btn_time keeps its previous
                                // text, and the message ends with serverTime.
                                messageFragmentDialog = new MessageFragmentDialog(getActivity().getString(R.string.Future_Time_error) + " " + serverTime);
                                messageFragmentDialog.show(getFragmentManager(), "dialog");
                                messageFragmentDialog.setCancelable(false);

                            }
                        } else {
                            // For a date after the server date, any time of day is accepted.
                            if (selectedHour < 10 && selectedMinute < 10) {


                                btn_time.setText("0" + selectedHour + ":" + "0" + selectedMinute);

                            } else if (selectedHour < 10) {


                                btn_time.setText("0" + selectedHour + ":" + selectedMinute);

                            } else if (selectedMinute < 10) {


                                btn_time.setText(selectedHour + ":" + "0" + selectedMinute);

                            } else {


                                btn_time.setText(selectedHour + ":" + selectedMinute);

                            }
                            DATEFLAG = 0;

                        }


                    }
                }
            }, hour, minute, true);


            // The trailing true in the constructor above selects the 24-hour view.
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();
        } else {
            // Shown when no date has been accepted yet.
            messageFragmentDialog = new MessageFragmentDialog(R.string.selectdate_text);
            messageFragmentDialog.show(getFragmentManager(), "dialog");
            messageFragmentDialog.setCancelable(false);

        }


    }


    /**
     * Requests the business's instruction template with Activity "RegistrationActivity", user_id
     * and business_id, filling the shared params and values fields. It shows the progress dialog
     * that the user can't cancel; when offline it shows the internet error instead.
     */
    public void ReservationInfo() {
        try {
            //Connection detector
            ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
            if (mConnectionDetector.isConnectingToInternet()) {
                mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                mDialog.setContentView(R.layout.dialog_progress);
                TextView text = (TextView) mDialog.findViewById(R.id.textview);
                text.setText(getActivity().getString(R.string.loading_text));
                mDialog.setCancelable(false);
                mDialog.show();

                params[0] = "Activity";
                params[1] = "user_id";
                params[2] = "business_id";
                values[0] = "RegistrationActivity";
                values[1] = userID;
                values[2] = businessID;

                Log.e("URL--->", "URL--->https://reservations.example/app/index.php?option=com_business_category&task=reservation.getInstruction_template&tmpl=component");
                Log.e("parameters--->", "parameters--->    " + params[1] + " " + values[1] + " " + params[2] + " " + values[2]);
                Webservice wb = new Webservice(this, mDialog, "https://reservations.example/app/index.php?option=com_business_category&task=reservation.getInstruction_template&tmpl=component", params, values);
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
     * Submits the reservation with eight name/value pairs. The date is sent as the MM/dd/yyyy text
     * written by populateSetDate, the time as the padded HH:mm button text, and the guest count as
     * the raw field text, which may be empty. When offline it shows the internet error and sends
     * nothing.
     */
    public void reserveService() {
        try {
            //Connection detector
            ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
            if (mConnectionDetector.isConnectingToInternet()) {
                mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                mDialog.setContentView(R.layout.dialog_progress);
                TextView text = (TextView) mDialog.findViewById(R.id.textview);
                text.setText(getActivity().getString(R.string.loading_text));
                mDialog.setCancelable(false);
                mDialog.show();

                paramreserve[0] = "Activity";
                paramreserve[1] = "user_id";
                paramreserve[2] = "business_id";
                paramreserve[3] = "reservation_date";
                paramreserve[4] = "reservation_time";
                paramreserve[5] = "number_of_people";
                paramreserve[6] = "information";
                paramreserve[7] = "questionnaire";

                valuereserve[0] = "RegistrationActivityRESERVE";
                valuereserve[1] = userID;
                valuereserve[2] = businessID;
                valuereserve[3] = btn_date.getText().toString();
                valuereserve[4] = btn_time.getText().toString();
                valuereserve[5] = No_of_Guest_text.getText().toString();
                valuereserve[6] = information_text.getText().toString();
                valuereserve[7] = Questionnaire.getText().toString();

                Log.e("URL--->", "URL--->https://reservations.example/app/index.php?option=com_business_category&task=reservation.submit_reservation");
                Log.e("parameters--->", "parameters--->    " + paramreserve[0] + " " + valuereserve[0] + " " + paramreserve[1] + " " + valuereserve[1] + " " + paramreserve[2] + " " + valuereserve[2] + " " + paramreserve[3] + " " + valuereserve[3] + " " + paramreserve[4] + " " + valuereserve[4] + " " + paramreserve[5] + " " + valuereserve[5] + " " + paramreserve[6] + " " + valuereserve[6]);
                Webservice wb = new Webservice(this, mDialog, "https://reservations.example/app/index.php?option=com_business_category&task=reservation.submit_reservation", paramreserve, valuereserve);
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
     * Handles the instructions reply. A null reply shows the try-later dialog and never calls
     * GetDateTime, so the date picker stays blocked. When the JSON parses, GetDateTime runs
     * whether or not the status matched; if reading the nested "response" object throws, it is
     * skipped.
     */
    public void onGetResponse_Resistration(String json) {
        Log.e("Responce--->", "Responce--->" + json);
        try {
            if (json == null) {
                fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            } else {
                JSONObject jsonObject = new JSONObject(json);
                //JSON Result Handling
                if (jsonObject.getJSONObject("response").getString("response").equalsIgnoreCase("sucess")) {
                    String result = jsonObject.getString("result");
                    // The instructions arrive as HTML and are rendered as styled text.
                    instructions.setText(Html.fromHtml(result));
                    String hours_of_operation = jsonObject.getString("hours_of_operation");
                    String mobile = jsonObject.getString("mobile");
                    // The hours are HTML markup, loaded into the WebView as "text/html" with no
                    // base URL.
                    txt_hours_of_operation_reservation.loadDataWithBaseURL(null, hours_of_operation, "text/html", "utf-8", null);
                    txt_phone_reservation.setText(mobile);


                }
                GetDateTime();
            }
        }
        //Exception
        catch (Exception e1) {
            System.out.println(e1.toString());
        }
    }

    /**
     * Handles the submission reply. A matching status shows a success ReserveDialog, a general
     * failure message or a date/time failure message. Any other status shows nothing, and the form
     * fields are never cleared.
     */
    public void onGetResponse_ResistrationRESERVE(String json) {
        Log.e("Responce--->", "Responce--->" + json);
        try {
            if (json == null) {
                fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
                fragmentDialog.show(getFragmentManager(), "dialog");
                fragmentDialog.setCancelable(false);
            } else {
                JSONObject jsonObject = new JSONObject(json);
                //JSON Result Handling
                String response=jsonObject.getJSONObject("response").getString("response");
                if(response.equalsIgnoreCase("sucess")) {
                    reserveDialog = new ReserveDialog(R.string.reserve_success);
                    reserveDialog.show(getFragmentManager(), "dialog");
                    reserveDialog.setCancelable(false);
                }
                else if(response.equalsIgnoreCase("failure")) {
                    messageFragmentDialog = new MessageFragmentDialog(R.string.reserve_unsuccess);
                    messageFragmentDialog.show(getFragmentManager(), "dialog");
                    messageFragmentDialog.setCancelable(false);
                }
                else if(response.equalsIgnoreCase("datetimefailure")) {
                    // The nested "checkcondition" object must be present, or getJSONObject throws,
                    // the catch below runs and no dialog appears.
                    String chkcondi=jsonObject.getJSONObject("checkcondition").getString("response");
                    messageFragmentDialog = new MessageFragmentDialog(R.string.reserve_datefailure);
                    messageFragmentDialog.show(getFragmentManager(), "dialog");
                    messageFragmentDialog.setCancelable(false);
                }

            }


        }
        //Exception
        catch (Exception e1) {
            System.out.println(e1.toString());
        }
    }


    /**
     * Reads and writes its target ReservationFragment's fields (calendar, ReceivedDate, DATEFLAG,
     * flag_for_datepicker).
     */
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        /**
         * Builds a DatePickerDialog that opens on the device's current date. It assumes a
         * ReservationFragment target was set before show(), as onClick does.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            ReservationFragment fragment = (ReservationFragment) getTargetFragment();
            // Replacing the target's calendar on each open means onDateSet always starts from a
            // fresh current date and time.
            fragment.calendar = Calendar.getInstance();
            int yy = fragment.calendar.get(Calendar.YEAR);
            int mm = fragment.calendar.get(Calendar.MONTH);
            int dd = fragment.calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }



        /**
         * Accepts the picked day only when CurrDate has loaded. A day before the server date shows
         * an error with serverDate and leaves the date button unchanged. An equal day sets
         * DATEFLAG to 1, a later day sets it to 0, and both write the button text and allow time
         * picking.
         */
        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {

            // Acts only while the picker view is shown; other callbacks do nothing.
            if (view.isShown()) {
                ReservationFragment fragment = (ReservationFragment) getTargetFragment();
                fragment.calendar.set(yy, mm, dd);


                fragment.ReceivedDate = fragment.calendar.getTime();
                if (fragment.CurrDate != null) {


                    // Copies CurrDate unchanged; currentDate is the server date at midnight.
                    Calendar current = Calendar.getInstance();
                    current.setTime(fragment.CurrDate);


                    final Date currentDate = current.getTime();


                    // calendar.set(yy, mm, dd) keeps the current time of day, so formatting with
                    // dateFormat and parsing back truncates the picked date to midnight. Only then
                    // can equals() below match CurrDate.
                    String receivedDateText = fragment.dateFormat.format(fragment.ReceivedDate);


                    Calendar Received = Calendar.getInstance();

                    try {
                        fragment.ReceivedDay = fragment.dateFormat.parse(receivedDateText);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Received.setTime(fragment.ReceivedDay);


                    // For example, picking the day before the server date ends here with the
                    // error, and no date is set.
                    if (fragment.ReceivedDay.before(currentDate)) {

                        System.out.println("Date");

                        fragment.messageFragmentDialog = new MessageFragmentDialog(getString(R.string.Future_Date_error) + " " + fragment.serverDate);
                        fragment.messageFragmentDialog.show(getFragmentManager(), "dialog");
                        fragment.messageFragmentDialog.setCancelable(false);
                    } else if (fragment.ReceivedDay.equals(currentDate)) {
                        fragment.DATEFLAG = 1;
                        Log.e("DATEFLAG", "DATEFLAG" + fragment.DATEFLAG);
                        // DatePicker months start at 0, so mm + 1 makes January 1 for the button
                        // text.
                        fragment.populateSetDate(yy, mm + 1, dd);
                        fragment.flag_for_datepicker = true;


                    } else {

                        fragment.DATEFLAG = 0;
                        fragment.populateSetDate(yy, mm + 1, dd);
                        fragment.flag_for_datepicker = true;


                    }

                } else {

                    // CurrDate is null when the current-time reply never arrived or failed to
                    // parse, so no date can be accepted.
                    fragment.fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
                    fragment.fragmentDialog.show(getFragmentManager(), "dialog");
                    fragment.fragmentDialog.setCancelable(false);


                }

            }

        }
    }

    /**
     * Writes the date as MM/dd/yyyy with zero padding, so month 3 and day 7 give "03/07/" followed
     * by the year. reserveService sends this text unchanged, and the reserve check compares it
     * with the "date" label.
     */
    void populateSetDate(int year, int month, int day) {
        //Check FOR PROPER DATE FORMATION.
        if (month < 10 && day < 10) {
            btn_date.setText(("0") + month + "/" + ("0") + day + "/" + year);

        } else if (month < 10) {

            btn_date.setText(("0") + month + "/" + day + "/" + year);
        } else if (day < 10) {
            btn_date.setText(month + "/" + ("0") + day + "/" + year);
        } else {
            btn_date.setText(month + "/" + day + "/" + year);
        }
    }


}
