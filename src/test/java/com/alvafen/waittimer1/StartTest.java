/*
 * Starts the app as a guest and as a remembered user, and reopens Landing with a changed
 * registration id, checking where each lands and what the session holds. BackendServer.plainTasks
 * collects the tasks that reached the stub backend over plain http, and these checks require it to
 * stay empty. The last test sets no active network and calls Splash's authentication callback by
 * hand.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Activity.SplashActivity;
import com.alvafen.waittimer1.Utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.BackendServer;

/**
 * The start, as a guest and as a remembered user, and Landing's login-status check;
 * log-in, authentication, login status and logout go over https.
 */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void guestStartReachesSearchTabFilledFromTheServer() {
        Activity landing = AppHost.launch();
        assertTrue(landing instanceof LandingActivity);
        assertTrue(AppHost.texts(landing.getWindow().getDecorView()).contains("Restaurants"));
        SessionManager session = new SessionManager(landing);
        // A guest start writes "0" both under the key "1" and as userID, rather than leaving them
        // empty.
        assertEquals("0", session.getStringData("1"));
        assertEquals("0", session.getStringData("userID"));
    }

    @Test
    public void rememberedUserGoesStraightToLandingWithNotificationCount() {
        // Logs in with remember-me, and checks that login's start of LandingActivity before the
        // app is launched again.
        AppHost.logIn("demo@app-host.example", "demo1234", true);
        Intent toLanding = AppHost.awaitStartedActivity(1000);
        assertEquals(LandingActivity.class.getName(), toLanding.getComponent().getClassName());

        // A fresh launch now skips login and reaches Landing directly. The key "1" must hold "1"
        // and the notification badge must show a positive count.
        Activity landing = AppHost.launch();
        assertTrue(landing instanceof LandingActivity);
        assertEquals("1", new SessionManager(landing).getStringData("1"));
        String badge = ((TextView) landing.findViewById(R.id.textView_display_notification)).getText().toString();
        assertTrue(Integer.parseInt(badge) > 0);
        assertEquals("sent over plain http", Collections.emptySet(), BackendServer.plainTasks());
    }

    @Test
    public void expiredLoginStatusLogsOutToLogin() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        SessionManager session = new SessionManager(landing);
        // Only the stored RegistrationID changes. Reopening Landing as if from Splash must then
        // log out and start LoginActivity.
        session.putStringData("RegistrationID", "another-device");
        Activity again = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class)
                .putExtra("Notification", "Splash"));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Logedout", session.getStringData("Logedin"));
        assertEquals("sent over plain http", Collections.emptySet(), BackendServer.plainTasks());
    }

    /** A reply without the "response" key gets the try-later dialog; offline, so Splash's own request stays out. */
    @Test
    public void authenticationReplyWithoutResponseShowsTryLaterDialog() {
        AppHost.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The package's launch intent resolves to SplashActivity, hence the cast.
        SplashActivity splash = (SplashActivity) AppHost.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash.onGetResponse_Authenticate("{\"status\":\"ok\"}");
        AppHost.settle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(shown.getWindow().getDecorView()).contains(splash.getString(R.string.pleasetry_later_errortext)));
    }
}
