/*
 * Lets the user report a status after a disaster notice. Five checkboxes behave as a single-choice
 * group, and each click records a code from 1 to 5 in selectedStatus. The send button maps that
 * code to a text label and pairs it by index with the action name, the stored user id, the
 * business name and the trimmed free text. It then sends these through Webservice when a
 * connection exists. onGetResponse_DisasterList parses the nested reply and opens LandingActivity
 * with a cleared task only on "success". On any other outcome the user stays on this screen.
 */
package com.alvafen.waittimer1.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import org.json.JSONObject;

public class disasternotification extends Activity {
    Button send_btn;
    CheckBox safe_checkbox,slightly_injured,seriously_injured,send_current_location,call_ambulance;
    /**
     * 0 means no box has been picked yet; the click listeners set 1 to 5.
     */
    int selectedStatus= 0;
    EditText add_information;
    Dialog mDialog;
    /**
     * Reused on every send and overwritten by index, so both arrays always carry exactly five
     * pairs.
     */
    String[] params = new String[5];
    String[] values = new String[5];
    /**
     * Kept between sends, so a code outside 1 to 5 sends whatever label was set last, or "" on the
     * first send.
     */
    String information = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disasternotification);

        add_information = (EditText)findViewById(R.id.add_information);
        send_btn = (Button)findViewById(R.id.reserve_button);

        safe_checkbox = (CheckBox)findViewById(R.id.safe_Checkbox);
        // Every checkbox gets the same selector drawable, so all five look alike in both states.
        safe_checkbox.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        slightly_injured = (CheckBox)findViewById(R.id.Slightly_injured_Checkbox);
        slightly_injured.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        seriously_injured = (CheckBox)findViewById(R.id.Seriously_injured_Checkbox);
        seriously_injured.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        send_current_location = (CheckBox)findViewById(R.id.send_current_location_Checkbox);
        send_current_location.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));
        call_ambulance = (CheckBox)findViewById(R.id.call_ambulance_Checkbox);
        call_ambulance.setButtonDrawable(getResources().getDrawable(R.drawable.togle_selector));

        // The box is forced checked even when clicked while already checked, and the other four
        // are cleared, so exactly one box stays ticked after any click.
        safe_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safe_checkbox.setChecked(true);
                slightly_injured.setChecked(false);
                seriously_injured.setChecked(false);
                send_current_location.setChecked(false);
                call_ambulance.setChecked(false);
                selectedStatus = 1;
            }
        });
        slightly_injured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safe_checkbox.setChecked(false);
                slightly_injured.setChecked(true);
                seriously_injured.setChecked(false);
                send_current_location.setChecked(false);
                call_ambulance.setChecked(false);
                selectedStatus = 2;
            }
        });

        seriously_injured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safe_checkbox.setChecked(false);
                slightly_injured.setChecked(false);
                seriously_injured.setChecked(true);
                send_current_location.setChecked(false);
                call_ambulance.setChecked(false);
                selectedStatus = 3;
            }
        });

        send_current_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safe_checkbox.setChecked(false);
                slightly_injured.setChecked(false);
                seriously_injured.setChecked(false);
                send_current_location.setChecked(true);
                call_ambulance.setChecked(false);
                selectedStatus = 4;
            }
        });

        call_ambulance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safe_checkbox.setChecked(false);
                slightly_injured.setChecked(false);
                seriously_injured.setChecked(false);
                send_current_location.setChecked(false);
                call_ambulance.setChecked(true);
                selectedStatus = 5;
            }
        });

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDisasterReply();
            }
        });
    }

    public void sendDisasterReply() {
        try {
            ConnectionDetector mConnectionDetector = new ConnectionDetector(disasternotification.this);
            // With no connection nothing is sent and no message is shown.
            if (mConnectionDetector.isConnectingToInternet()) {

                // For example, a tap on the seriously-injured box stores 3, which becomes
                // "seriously injured" here.
                if(selectedStatus == 1){
                    information = "safe checkbox";
                }else if(selectedStatus == 2){
                    information = "slightly injured";
                }else if(selectedStatus == 3){
                    information = "seriously injured";
                }else if(selectedStatus == 4){
                    information = "send current location";
                }else if(selectedStatus == 5){
                    information = "call ambulance";
                }
                params[0] = "Activity";
                params[1] = "user_id";
                params[2] = "business_name";
                params[3] = "information";
                params[4] = "reply_message";

                values[0] = "Disaster_reply";
                // A new SessionManager is made per read; both values come from the same stored
                // session data.
                values[1] = new SessionManager(disasternotification.this).getStringData(Constant.KEY_USERID);
                values[2] = new SessionManager(disasternotification.this).getStringData(Constant.OFFICE_BUSINESSNAME);
                values[3] = information;
                // The extra text is trimmed and may be empty; it is sent as reply_message.
                values[4] = add_information.getText().toString().trim();

                Webservice wb = new Webservice(disasternotification.this, mDialog, "https://api.example/index.php?option=com_business_category&task=dashboard.get_mobile_disasterlist", params, values);
                wb.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onGetResponse_DisasterList(String sResponce) {
        try {
            if(sResponce!= null){
                JSONObject parentObj = new JSONObject(sResponce);
                // The reply must look like {"response":{"response":"success"}}; a missing key
                // throws, and the catch only logs it.
                JSONObject response = parentObj.getJSONObject("response");
                String responseMsg = response.getString("response");
                // The comparison ignores case; any other message leaves the user on this screen.
                if(responseMsg.equalsIgnoreCase("success")){

                    Intent i = new Intent(disasternotification.this,
                            LandingActivity.class);
                    i.putExtra("Notification", "Splash");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
