/*
 * Posts form-encoded parameters to a server URL on a background thread and hands the first line of
 * the reply to whichever activity, fragment, dialog or service created the task. Each constructor
 * stores one caller reference together with the URL and the parallel params/values arrays, and
 * leaves the other caller fields null. Control runs through onPreExecute, which shows the optional
 * progress dialog, then doInBackground, which delegates to CallService for the HTTP POST, then
 * onPostExecute on the UI thread. That last step dismisses the dialog and picks a callback by the
 * tag held in values[0]. The tag and the constructor used must agree, because the callback is
 * invoked on the field that constructor filled.
 */
package com.alvafen.waittimer1.Utility;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Activity.SignupActivity;
import com.alvafen.waittimer1.Activity.SplashActivity;
import com.alvafen.waittimer1.Activity.disasternotification;
import com.alvafen.waittimer1.Adapter.NotificationAdapter;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Dialog.ReviewDialog;
import com.alvafen.waittimer1.Fragment.BusinessDetailFragment;
import com.alvafen.waittimer1.Fragment.FastLaneFragment;
import com.alvafen.waittimer1.Fragment.FastLanePaymentFragment;
import com.alvafen.waittimer1.Fragment.FeedFragment;
import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Fragment.NotificationFragment;
import com.alvafen.waittimer1.Fragment.ReservationFragment;
import com.alvafen.waittimer1.Fragment.SettingFragment;
import com.alvafen.waittimer1.Fragment.WaitListFragment;
import com.alvafen.waittimer1.Fragment.accountfragment;
import com.alvafen.waittimer1.LoginActivity;
import com.alvafen.waittimer1.service.drugservice;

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

/**
 * One instance serves one request: as an AsyncTask it can be executed only once, so callers build
 * a new Webservice for every call.
 */
public class Webservice extends AsyncTask<String, Void, String> {
    /**
     * Stays null when a constructor without a Dialog argument is used; both uses of it are wrapped
     * in try/catch, so those tasks run with no progress indicator.
     */
    private Dialog mDialog;
    private String URL;
    /**
     * params and values are parallel arrays read by index. values[0] carries the response tag used
     * for dispatch, and params[0] is never sent, so both arrays need the tag slot plus one entry
     * per real parameter.
     */
    private String[] params;
    private String[] values;
    /**
     * Only one of these caller references is set per instance. onPostExecute relies on the tag to
     * reach the non-null one.
     */
    SplashActivity splashActivity;
    SignupActivity signupActivity;
    LandingActivity landingActivity;
    ListSearchFragment listSearchFragment;
    ReviewDialog reviewDialog;
    BusinessDetailFragment businessDetailFragment;
    ReservationFragment reservationFragment;
    RemoveTaskService myService;
    FeedFragment feedFragment;
    drugservice drugservice;
    WaitListFragment waitListFragment;
    NotificationAdapter notificationAdapter;
    FastLaneFragment fastlaneFragment;
    FastLanePaymentFragment fastlanePaymentFragment;
    NotificationFragment notificationFragment;
    LoginActivity loginActivity;
    LogoutDialog logoutDialog;
    SettingFragment settingFragment;
    accountfragment accountfragment;
    disasternotification disasternotification;

    /**
     * The overloads differ only in which caller field they fill and whether they keep a progress
     * dialog; the ones without a Dialog parameter leave mDialog null.
     */
    public Webservice(LandingActivity landingActivity, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.landingActivity = landingActivity;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(LandingActivity landingActivity, String URL,
                      String[] params, String[] values) {
        this.landingActivity = landingActivity;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(SignupActivity signupActivity, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.signupActivity = signupActivity;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }


    public Webservice(SplashActivity splashActivity, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.splashActivity = splashActivity;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(disasternotification disasternotification, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.disasternotification = disasternotification;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    /**
     * The "Logout" tag dispatches to this logoutDialog; no progress dialog is kept.
     */
    public Webservice(LogoutDialog logoutDialog, String URL,
                      String[] params, String[] values) {
        this.logoutDialog = logoutDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }


    public Webservice(ReviewDialog reviewDialog, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.reviewDialog = reviewDialog;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }


    /**
     * Dispatch for ReviewDialog only happens on the "GetFavorite1" tag.
     */
    public Webservice(ReviewDialog reviewDialog, String URL,
                      String[] params, String[] values) {
        this.reviewDialog = reviewDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(BusinessDetailFragment businessDetailFragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.businessDetailFragment = businessDetailFragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(FastLaneFragment fastlaneFragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.fastlaneFragment = fastlaneFragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }


    public Webservice(FastLanePaymentFragment fastlanePaymentFragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.fastlanePaymentFragment = fastlanePaymentFragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }


    public Webservice(FeedFragment feedFragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.feedFragment = feedFragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(FeedFragment feedFragment, String URL,
                      String[] params, String[] values) {
        this.feedFragment = feedFragment;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(ListSearchFragment listSearchFragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.listSearchFragment = listSearchFragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(ListSearchFragment listSearchFragment, String URL,
                      String[] params, String[] values) {
        this.listSearchFragment = listSearchFragment;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }


    public Webservice(NotificationFragment notificationFragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.notificationFragment = notificationFragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(NotificationFragment notificationFragment, String URL,
                      String[] params, String[] values) {
        this.notificationFragment = notificationFragment;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(ReservationFragment reservationFragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.reservationFragment = reservationFragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    /**
     * Pairs with the "LogoutSetting" tag.
     */
    public Webservice(SettingFragment settingFragment, String URL,
                      String[] params, String[] values) {
        this.settingFragment = settingFragment;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }


           /*
            //////////////////////////WaitListFragment//////////////////////
    */


    public Webservice(WaitListFragment waitListFragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.waitListFragment = waitListFragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

         /*
            /////////////////////////////////////Country  State////////////////////////
    */
    public Webservice(accountfragment accountfragment, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        // accountfragment receives the CountryList and StateList tags, and also LogoutLand when
        // landingActivity is null.
        this.accountfragment = accountfragment;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    public Webservice(LoginActivity loginActivity, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.loginActivity = loginActivity;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }


    /**
     * Used with the "LogoutSafty" tag, which calls back into myService.
     */
    public Webservice(RemoveTaskService myService, String URL,
                      String[] params, String[] values) {
        this.myService = myService;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }

    /**
     * drugservice answers two tags, "Druglist" and "CarNotification".
     */
    public Webservice(drugservice drugservice, Dialog mDialog, String URL,
                      String[] params, String[] values) {
        this.drugservice = drugservice;
        this.mDialog = mDialog;
        this.URL = URL;
        this.params = params;
        this.values = values;
    }
    /**
     * Runs on the UI thread before the request. A null mDialog throws inside the try and is
     * ignored, so the request still proceeds.
     */
    @Override
    protected void onPreExecute() {
        try {
            mDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * The varargs are ignored; every input comes from the fields set by the constructor.
     */
    @Override
    protected String doInBackground(String... arg) {
        return CallService();
    }

    /**
     * Builds the POST body from params/values starting at index 1, sends it, and returns the first
     * line of the response body. It returns null if any exception occurs, for example a network
     * error, null arrays, or a values array shorter than params.
     */
    public String CallService() {
        String json = null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The loop bound comes from params, so values must have at least as many entries.
            // Otherwise an ArrayIndexOutOfBoundsException is caught below and the task yields
            // null.
            int n = params.length;

            // index 0 holds the response tag, not a request parameter
            for (int i = 1; i < n; i++) {

                // Example: params {"tag","user_id","token"} with values {"LoginStatus","42","abc"}
                // sends the body user_id=42&token=abc, while "LoginStatus" only drives dispatch.
                nameValuePairs.add(new BasicNameValuePair(params[i], values[i]));
            }

            // Encodes the pairs as application/x-www-form-urlencoded; the constructor's
            // UnsupportedEncodingException falls to the outer catch.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity((nameValuePairs));

            httppost.setEntity(entity);

            // Resends the same request while the server answers 408 Request Timeout. Any other
            // status, including error codes, falls through and its body is read as a normal reply.
            for (; ; ) {
                HttpResponse response = client.execute(httppost);

                int statusCode = response.getStatusLine().getStatusCode();
                Log.d("256 Design", "statusCode: " + statusCode);
                if (statusCode == 408)
                    continue;

                // Only readLine is used, so the reply is expected on one line; anything after the
                // first line is dropped, and an empty body gives null.
                BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

                json = rd.readLine();
                // Connections are released once the line is read, and the break then leaves the
                // loop after the first non-408 reply.
                client.getConnectionManager().shutdown();

                break;

            }
        } catch (Exception ex) {
            // Failures are only printed; json stays null, and the chosen callback receives null.
            ex.printStackTrace();
        }

        return json;


    }

    /**
     * Runs on the UI thread with CallService's result, which may be null. The dialog is dismissed
     * first so it closes even if the callback then throws.
     */
    @Override
    protected void onPostExecute(String response) {
        try {
            mDialog.dismiss();
        } catch (Exception e) {
        }
        try {
            // Tags are compared case-insensitively in this order, and the first match wins. An
            // unknown tag does nothing beyond dismissing the dialog.
            if (values[0].equalsIgnoreCase("LogInActivity")) {
                loginActivity.onGetResponse_Login(response);
            } else if (values[0].equalsIgnoreCase("AuthenticateStatus")) {
                // SplashActivity is reached only through "AuthenticateStatus".
                splashActivity.onGetResponse_Authenticate(response);
            } else if (values[0].equalsIgnoreCase("SignupActivity")) {
                // SignupActivity handles three tags: signup itself plus the country and state
                // lists.
                signupActivity.onGetResponse_Signup(response);
            } else if (values[0].equalsIgnoreCase("CountrySignupActivity")) {
                signupActivity.onGetResponse_Country_Signup(response);
            } else if (values[0].equalsIgnoreCase("StateSignupActivity")) {
                signupActivity.onGetResponse_State_Signup(response);
            } else if (values[0].equalsIgnoreCase("ForgotPassword")) {
                loginActivity.onGetResponse_ForgotPassword(response);
            } else if (values[0].equalsIgnoreCase("ListSearchActivity")) {
                // ListSearchFragment owns six tags, covering list, business, favourite, all-in-one
                // and map searches plus logout.
                listSearchFragment.onGetResponse_SearchResult(response);
            } else if (values[0].equalsIgnoreCase("BusinessSearchActivity")) {
                listSearchFragment.onGetResponse_BusinessSearchResult(response);
            }
            else if (values[0].equalsIgnoreCase("FavoriteList")) {
                listSearchFragment.onGetResponse_Favorite_fragment(response);
            }
            else if(values[0].equalsIgnoreCase("CategoryList_One")){
                listSearchFragment.onGetResponse_AllInOneResult(response);

            } else if (values[0].equalsIgnoreCase("ListMapSearchActivity")) {
                listSearchFragment.onGetResponse_MapSearchResult(response);
            } else if(values[0].equalsIgnoreCase("LogoutList")){
                listSearchFragment.onGetResponse_Logout(response);
            }else if (values[0].equalsIgnoreCase("BusinessDetailActivity")) {
                // BusinessDetailFragment handles detail, gallery, get/add favourite and review
                // tags.
                businessDetailFragment.onGetResponse_BusinessDetail(response);
            } else if (values[0].equalsIgnoreCase("Gallary_BusinessDetailActivity")) {
                businessDetailFragment.onGetResponse_GallaryBusinessDetail(response);
            } else if (values[0].equalsIgnoreCase("GetFavorite")) {
                businessDetailFragment.onGetResponse_Get_Favorite(response);
            } else if (values[0].equalsIgnoreCase("AddFavorite")) {
                businessDetailFragment.onGetResponse_Add_Favorite(response);
            } else if (values[0].equalsIgnoreCase("ReviewDetailActivity1")) {
                businessDetailFragment.onGetResponse_Get_Review(response);
            } else if (values[0].equalsIgnoreCase("RegistrationActivity")) {
                // ReservationFragment gets three tags; the method names keep the Resistration
                // spelling used by that class.
                reservationFragment.onGetResponse_Resistration(response);
            } else if (values[0].equalsIgnoreCase("ReservationDateTIME")) {
                reservationFragment.onGetResponse_Resistration_DateTime(response);
            } else if (values[0].equalsIgnoreCase("RegistrationActivityRESERVE")) {
                reservationFragment.onGetResponse_ResistrationRESERVE(response);
            } else if (values[0].equalsIgnoreCase("WaitList")) {
                // WaitListFragment handles load, add and delete replies.
                waitListFragment.onGetResponse_WaitList(response);
            }  else if (values[0].equalsIgnoreCase("WaitList_Add")) {
                waitListFragment.onGetResponse_WaitList_Add(response);
            } else if (values[0].equalsIgnoreCase("WaitList_delete")) {
                waitListFragment.onGetResponse_WaitList_Del(response);
            } else if (values[0].equalsIgnoreCase("Feed")) {
                feedFragment.onGetResponse_Feed(response);
            } else if (values[0].equalsIgnoreCase("LogoutFeed")) {
                feedFragment.onGetResponse_LogoutFeed(response);
            } else if (values[0].equalsIgnoreCase("FastLaneList")) {
                fastlaneFragment.onGetResponse_FastLane(response);
            } else if (values[0].equalsIgnoreCase("FastLanePaymentActivity")) {
                fastlanePaymentFragment.onGetResponse_FastLane_payment(response);
            }
            else if (values[0].equalsIgnoreCase("NotificationList")) {
                // NotificationFragment handles list, delete and logout replies.
                notificationFragment.onGetResponse_Notification(response);
            } else if (values[0].equalsIgnoreCase("DeleteNotification")) {
                notificationFragment.onGetResponse_DEL_Notification(response);
            } else if (values[0].equalsIgnoreCase("LogoutNotification")) {
                notificationFragment.onGetResponse_LogoutNotification(response);
            } else if (values[0].equalsIgnoreCase("NotificationCount")) {
                // LandingActivity receives NotificationCount and LoginStatus as well as
                // LogoutLand.
                landingActivity.onGetResponse_Count_Notification(response);
            } else if (values[0].equalsIgnoreCase("LogoutLand") && landingActivity != null) {
                landingActivity.onGetResponse_LogoutLanding(response);
            } else if (values[0].equalsIgnoreCase("LogoutLand")) {
                accountfragment.onGetResponse_LogoutLanding(response);
            }
            else if (values[0].equalsIgnoreCase("LoginStatus")) {
                landingActivity.onGetResponse_LoginStatus(response);
            }

            else if (values[0].equalsIgnoreCase("Logout")) {
                logoutDialog.onGetResponse_Logout(response);
            }

            else if (values[0].equalsIgnoreCase("LogoutSafty")) {
                // Reached when a RemoveTaskService builds this class; it is separate from
                // WebserviceSaftyLogout, which dispatches nothing.
                myService.onGetResponse_LogoutSafty(response);
            }

            else if (values[0].equalsIgnoreCase("LogoutSetting")) {
                settingFragment.onGetResponse_LogoutSetting(response); }
            else if (values[0].equalsIgnoreCase("CountryList")) {
                accountfragment.onGetResponse_Country_fragment(response); }
            else if (values[0].equalsIgnoreCase("StateList")) {
                accountfragment.onGetResponse_State_fragment(response); }
            else if (values[0].equalsIgnoreCase("GetFavorite1")) {
                reviewDialog.onGetResponse_Get_Favorite1(response);
            } else if (values[0].equalsIgnoreCase("Druglist")) {
                // The same drugservice instance handles both drug and car notification replies.
                drugservice.onGetResponse_DrugList(response);
            } else if (values[0].equalsIgnoreCase("CarNotification")) {
                drugservice.onGetResponse_CarList(response);
            }
            else if (values[0].equalsIgnoreCase(("Disaster_reply"))){
                // Last tag in the chain; disasternotification is reached only here.
                disasternotification.onGetResponse_DisasterList(response);}

        }

        catch(Exception ex)

        {
            // A callback that throws, or a tag whose caller field is null, ends here and is only
            // printed.
            ex.printStackTrace();
        }

    }
}
