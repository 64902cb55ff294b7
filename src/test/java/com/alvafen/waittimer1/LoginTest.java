/*
 * Drives the login screen and its forgot-password dialog through the real UI and checks the
 * session values, the started service and activity, and the message dialogs that result. Every
 * test except the first reaches the login screen through openLogin, then reads any message dialog
 * through the fragment tagged "dialog". AppHost.settle is called after each click that waits on a
 * server reply, so the reply's dialog exists before it is read. The rotation cases recreate the
 * activity and look the dialog up again in the new one, so they only pass if it is restored as a
 * fragment.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Activity.SplashActivity;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.service.drugservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Log in from the Settings tab, and the forgot-password dialog. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @Test
    public void logInStoresUserStartsDrugserviceAndOpensLanding() {
        // The third argument turns remember-me on, which the rememberMe assertion below depends
        // on.
        Activity login = AppHost.logIn("demo@app-host.example", "demo1234", true);
        SessionManager session = new SessionManager(login);
        assertEquals("1", session.getStringData("userID"));
        // The test expects a value stored under the key "1", matching the user id, as well as
        // under "userID".
        assertEquals("1", session.getStringData("1"));
        assertEquals("Demo", session.getStringData("name"));
        assertEquals("Logedin", session.getStringData("Logedin"));
        assertTrue(session.getBooleanData("rememberMe"));
        // The shadow application records every service started, and the test expects drugservice
        // to be the first one after login.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(drugservice.class.getName(), service.getComponent().getClassName());
        Intent next = AppHost.awaitStartedActivity(1000);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        // The Notification extra tells LandingActivity that it was opened by a login.
        assertEquals("Login", next.getStringExtra("Notification"));
    }

    @Test
    public void logInRefusesBadFieldsWrongPasswordAndMissingPushId() {
        Activity login = openLogin();
        EditText email = login.findViewById(R.id.edittext_email_login);
        EditText password = login.findViewById(R.id.edittext_password_login);
        // Each click with a bad field must stop at that field's error: first an empty email, then
        // one without a full domain, then an empty password.
        login.findViewById(R.id.button_login).performClick();
        assertEquals(login.getString(R.string.empty_emailaddress), String.valueOf(email.getError()));
        email.setText("demo@app-host");
        login.findViewById(R.id.button_login).performClick();
        assertEquals(login.getString(R.string.invalid_emailaddress), String.valueOf(email.getError()));
        email.setText("demo@app-host.example");
        login.findViewById(R.id.button_login).performClick();
        assertEquals(login.getString(R.string.empty_password), String.valueOf(password.getError()));
        // No dialog after the field errors shows that validation ends the click before any request
        // is sent.
        assertNull(dialog(login));

        password.setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        AppHost.settle();
        // The dialog's texts are its message followed by its button label, so the whole list is
        // compared.
        assertEquals(Arrays.asList(login.getString(R.string.Inavalid_login), "OK"), dialogTexts(login));
        assertFalse(login.isFinishing());
        // Closing the dialog first lets dialog(login) below find the next message rather than this
        // one.
        dialog(login).getDialog().findViewById(R.id.button_dialog).performClick();

        // Blanking the stored push id makes even a correct password fail with the try-later
        // message.
        new SessionManager(login).putStringData("RegistrationID", "");
        password.setText("demo1234");
        login.findViewById(R.id.button_login).performClick();
        AppHost.settle();
        assertEquals(login.getString(R.string.pleasetry_later_errortext), dialogTexts(login).get(0));
        dialog(login).getDialog().findViewById(R.id.button_dialog).performClick();
        AppHost.settle();
        // Every dialog the test opened must be closed once OK is pressed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
        // A null here means no activity started within 300 ms, so the failed login stays on this
        // screen.
        assertNull(AppHost.awaitStartedActivity(300));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() {
        Activity login = openLogin();
        login.findViewById(R.id.forgotpassword_textview_login).performClick();
        AppHost.settle();
        Dialog forgot = dialog(login).getDialog();
        ((EditText) forgot.findViewById(R.id.edittext_email_forgotpassword)).setText("demo@app-host.example");
        // After a successful request the forgot dialog closes, and the server's own message
        // appears in a new dialog.
        forgot.findViewById(R.id.button_positive).performClick();
        AppHost.settle();
        assertFalse(forgot.isShowing());
        assertEquals("A link to reset your password has been sent to demo@app-host.example.", dialogTexts(login).get(0));
    }

    @Test
    public void forgotPasswordRefusesEmptyAndUnknownEmail() {
        Activity login = openLogin();
        login.findViewById(R.id.forgotpassword_textview_login).performClick();
        AppHost.settle();
        Dialog forgot = dialog(login).getDialog();
        EditText email = forgot.findViewById(R.id.edittext_email_forgotpassword);
        forgot.findViewById(R.id.button_positive).performClick();
        // An empty email is refused in the dialog itself without a request, so no settle is needed
        // before this check.
        assertEquals(login.getString(R.string.empty_emailaddress), String.valueOf(email.getError()));
        email.setText("nobody@app-host.example");
        forgot.findViewById(R.id.button_positive).performClick();
        AppHost.settle();
        assertEquals("No account uses this email address.", dialogTexts(login).get(0));
        // With an unknown email the forgot dialog stays open behind the error, so the user can
        // correct the address.
        assertTrue(forgot.isShowing());
    }

    @Test
    public void forgotPasswordDialogSurvivesRotationAndStillSends() {
        Activity login = openLogin();
        login.findViewById(R.id.forgotpassword_textview_login).performClick();
        AppHost.settle();
        // Recreating before anything is typed checks that the open forgot dialog is rebuilt, along
        // with its send button's handler.
        Activity again = AppHost.recreate(login);
        Dialog forgot = dialog(again).getDialog();
        assertTrue(forgot.isShowing());
        ((EditText) forgot.findViewById(R.id.edittext_email_forgotpassword)).setText("demo@app-host.example");
        forgot.findViewById(R.id.button_positive).performClick();
        AppHost.settle();
        assertFalse(forgot.isShowing());
        assertEquals("A link to reset your password has been sent to demo@app-host.example.", dialogTexts(again).get(0));
    }

    @Test
    public void offlineMessageShowsAgainAfterRotationAndStillRestartsTheApp() {
        Activity login = openLogin();
        ((EditText) login.findViewById(R.id.edittext_email_login)).setText("demo@app-host.example");
        ((EditText) login.findViewById(R.id.edittext_password_login)).setText("demo1234");
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.button_login).performClick();
        // The recreate comes right after the click with no settle, so the offline message must
        // come back through the rebuilt fragment.
        Activity again = AppHost.recreate(login);
        assertEquals(again.getString(R.string.internet_errortext), dialogTexts(again).get(0));
        dialog(again).getDialog().findViewById(R.id.button_dialog).performClick();
        // OK on the offline message restarts the app at SplashActivity.
        assertEquals(SplashActivity.class.getName(), AppHost.awaitStartedActivity(1000).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordMessageShowsAgainAfterRotation() {
        Activity login = openLogin();
        ((EditText) login.findViewById(R.id.edittext_email_login)).setText("demo@app-host.example");
        ((EditText) login.findViewById(R.id.edittext_password_login)).setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        AppHost.settle();
        Activity again = AppHost.recreate(login);
        assertEquals(Arrays.asList(login.getString(R.string.Inavalid_login), "OK"), dialogTexts(again));
        dialog(again).getDialog().findViewById(R.id.button_dialog).performClick();
        AppHost.settle();
        // After OK no fragment is tagged "dialog" in the new activity, so the restored message was
        // removed and did not just hide.
        assertNull(dialog(again));
    }

    /** The app's way to the login screen: Landing's Settings tab for a guest; push registration runs. */
    private static Activity openLogin() {
        // A fresh launch has no session, so the Settings tab opens the login screen.
        Activity landing = AppHost.launch();
        landing.findViewById(R.id.imageview_Setting_landing).performClick();
        Activity login = AppHost.open(AppHost.awaitStartedActivity(1000));
        // The services the login screen starts are run now, so their results are in place before
        // the test presses login.
        AppHost.runStartedServices();
        return login;
    }

    private static DialogFragment dialog(Activity activity) {
        // Returns null when no dialog is open, and the tests use that to check that none was
        // shown.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
    }

    private static List<String> dialogTexts(Activity activity) {
        // The tests treat element 0 as the message, followed by the button label.
        return AppHost.texts(dialog(activity).getDialog().getWindow().getDecorView());
    }
}
