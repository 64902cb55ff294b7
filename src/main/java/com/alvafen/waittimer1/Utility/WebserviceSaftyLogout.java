/*
 * Sends a logout request for one user id on a background thread and never delivers the reply to
 * any caller. The constructor keeps the two id strings. CallService posts user_id to a fixed
 * endpoint, resending while the status is 408, and returns the first response line. onPostExecute
 * only logs a marker.
 */
package com.alvafen.waittimer1.Utility;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class WebserviceSaftyLogout extends AsyncTask<String, Void, String> {

    RemoveTaskService myService;
    SessionManager mSessionManager;
    String registrationId, userId;


    public WebserviceSaftyLogout(RemoveTaskService myService, String registrationId, String userId) {

        this.registrationId = registrationId;
        this.userId = userId;


    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... arg) {
        return CallService();
    }

    public String CallService() {
        Log.e("CallService called****", "CallService called****");
        String json = null;

        // Unlike Webservice there is no tag slot, so index 0 is a real parameter and the loop
        // below starts at 0. For example, userId "42" sends user_id=42.
        String[] params = {"user_id"};
        String[] values = {userId};

        Log.e("URL--->", "URL--->" +
                "https://service.example/client/index.php?option=com_users&task=user.appUserLogout");
        Log.e("parameters--->", "parameters--->    " + params[0] + " " + values[0]);

        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "https://service.example/client/index.php?option=com_users&task=user.appUserLogout");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            Log.e("after nameValuePairs--->", "after nameValuePairs--->");

            int n = params.length;

            for (int i = 0; i < n; i++) {
                nameValuePairs.add(new BasicNameValuePair(params[i], values[i]));
            }

            Log.e("after add --->", "after add --->");

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity((nameValuePairs));

            httppost.setEntity(entity);

            // Same retry rule as Webservice: a 408 reply resends the request, and any other status
            // ends the loop after the body is read.
            for (; ; ) {
                Log.e("d--->", "catch--->");
                HttpResponse response = client.execute(httppost);

                int statusCode = response.getStatusLine().getStatusCode();
                Log.d("256 Design", "statusCode: " + statusCode);
                if (statusCode == 408)
                    continue;

                BufferedReader rd = new BufferedReader(
                        new InputStreamReader(
                                response.getEntity().getContent()));

                Log.e("after BufferedReader--->", "after BufferedReader--->");

                // Keeps only the first line of the body; the result is null on an empty body or
                // when an exception reaches the catch below.
                json = rd.readLine();
                client.getConnectionManager().shutdown();

                break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("---399---", "catch--->");
        }

        Log.e("---399---", "completed--->");

        return json;

    }

    @Override
    protected void onPostExecute(String response) {

        Log.e("---399---", "POSTEXECUTE--->");

    }
}
