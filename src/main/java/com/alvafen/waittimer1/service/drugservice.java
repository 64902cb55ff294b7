/*
 * A started Android service that, once started, polls two server endpoints every minute, sending
 * the stored user id along with the current time or the current date. Polling is a Handler
 * runnable that reposts itself, and stopping removes every pending callback, so start, stop and
 * destroy all control that one loop. Each request is sent only while a connection is detected.
 * Replies go to the onGetResponse methods, which read a nested "response" field. On destroy the
 * service broadcasts an intent action before it stops polling.
 */
package com.alvafen.waittimer1.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Webservice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class drugservice extends Service {

    private Timer timer;
    private TimerTask timerTask;
    public int counter=0;

    /**
     * Parallel arrays: the name at index i in a params array pairs with the value at the same
     * index in its values array. They are overwritten on every poll.
     */
    String[] drugParams = new String[3];
    String[] drugValues = new String[3];
    String[] carParams = new String[3];
    String[] carValues = new String[3];
    Dialog mDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread, so the polling runnable runs there.
     */
    private final Handler handler = new Handler();

    public drugservice(Context applicationContext) {
        super();
        context = applicationContext;
    }
    Context context;

    /**
     * Android creates services through a public no-argument constructor, so this one is required.
     */
    public drugservice() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
       startTimer();
        // START_STICKY lets the system recreate a killed service and call onStartCommand again,
        // possibly with a null intent, which restarts polling.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The broadcast goes out before polling stops, so receivers registered for this action
        // learn that the service is ending.
        Intent broadcastIntent = new Intent("com.alvafen.waittimer");
        sendBroadcast(broadcastIntent);
        stoptimertask();
    }

    public void startTimer() {


        // Clearing first stops repeated onStartCommand calls from stacking several polling loops
        // on the handler.
        stoptimertask();
        timer = new Timer();


        initializeTimerTask();




    }


    public void initializeTimerTask() {


            // Polls both notification endpoints once a minute.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {



                    getdrugnotification();
                    getcarnotification();
                    // Reposting keeps the loop running, and the first run also waits a minute.
                    // Starting at t=0 gives polls at 60 s, 120 s and so on.
                    handler.postDelayed(this, 60000);
                }
            }, 60000);

    }

    public void getdrugnotification(){

        try{

            // Formats in 24-hour form with the default time zone, so 2:05 pm becomes "14:05".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String currentTime = sdf.format(new Date());


        ConnectionDetector mConnectionDetector;
        mConnectionDetector = new ConnectionDetector(this);
        // When offline, this tick sends nothing and the next attempt comes a minute later.
        if (mConnectionDetector.isConnectingToInternet()) {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyUserid", Context.MODE_PRIVATE);
            pref.edit();
            // This is null if no user id was ever stored under "userid", and that null is passed
            // on as the value.
            String userid = pref.getString("userid",null);
            drugParams[0] = "Activity";
            drugParams[1] = "user_id";
            drugParams[2] = "currenttime";
            drugValues[0] = "Druglist";
            drugValues[1] = userid;
            drugValues[2] = currentTime;

            final Webservice webservice = new Webservice(this, mDialog, "https://api.example/client/app/index.php?option=com_business_category&task=dashboard.get_mobile_druglist", drugParams, drugValues);
            webservice.execute();
        }
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }


    public void getcarnotification(){

        try{

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdf.format(new Date());

            ConnectionDetector mConnectionDetector;
            mConnectionDetector = new ConnectionDetector(this);
            if (mConnectionDetector.isConnectingToInternet()) {

                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyUserid", Context.MODE_PRIVATE);
                pref.edit();
                String userid = pref.getString("userid",null);
                carParams[0] = "Activity";
                carParams[1] = "user_id";
                carParams[2] = "currentdate";
                carValues[0] = "CarNotification";
                carValues[1] = userid;
                carValues[2] = currentDate;

               final Webservice webservice = new Webservice(this, mDialog, "https://api.example/client/app/index.php?option=com_business_category&task=dashboard.get_mobile_carlist", carParams, carValues);
                webservice.execute();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    public void stoptimertask() {
        // A null token removes every pending runnable and message, which ends the self-reposting
        // loop.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void onGetResponse_DrugList(String response) {
        if (response != null) {
            try{

                // Expects an object shaped like {"response":{"response":"success"}}. A missing key
                // throws JSONException, which the first catch ends without printing.
                JSONObject rootJsonObj = new JSONObject(response);
                JSONObject responseJsonObj = rootJsonObj.getJSONObject("response");
                String jsonResponse = responseJsonObj.getString("response");
                if (jsonResponse.equalsIgnoreCase("success")){

                }
            }catch (JSONException e){

            }catch(Exception e){
                e.printStackTrace();
            }
        }


    }

    /**
     * Parses the same nested "response" field as the drug list reply, with the same catch
     * handling.
     */
    public void onGetResponse_CarList(String response) {
        if (response != null) {
            try{

                JSONObject rootJsonObj = new JSONObject(response);
                JSONObject responseJsonObj = rootJsonObj.getJSONObject("response");
                String jsonResponse = responseJsonObj.getString("response");
                if (jsonResponse.equalsIgnoreCase("success")){

                }
            }catch (JSONException e){

            }catch(Exception e){
                e.printStackTrace();
            }
        }


    }
}
