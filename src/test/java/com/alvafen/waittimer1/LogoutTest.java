/*
 * Logs out through each route the Landing screen offers and checks both the local session and the
 * server's view of it. A route that completes must open LoginActivity or finish Landing, blank
 * userID, set Logedin to Logedout and make AppHost.serverSession report the old id as invalid.
 * Answering No, having remember-me set, or being offline must leave all of these unchanged. The
 * helpers settle after every click, so the server call a button starts has finished before the
 * next assertion.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.alvafen.waittimer1.Utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** Logging out from the logout dialog and from the exit alert of the Feed, Notifications and Settings tabs. */
@RunWith(AppTestRunner.class)
public class LogoutTest {

    @Test
    public void settingsLogoutRowClearsSessionOpensLoginAndEndsServerSession() throws Exception {
        // A new user per test keeps one test's logout from ending a session that another test
        // depends on.
        Activity landing = AppHost.logInToLanding(AppHost.newUser(), "secret12");
        SessionManager session = new SessionManager(landing);
        // The id is kept before logout because logout blanks it in the session.
        String id = session.getStringData("userID");
        assertEquals("valid", AppHost.serverSession(id));
        tap(landing, R.id.imageview_Setting_landing);
        // The Logout row on the Settings tab opens the same yes/no dialog as the tabs' logout
        // images.
        tap(landing, R.id.Logout_Linear_Setting);
        answerLogout(R.id.button_positive);
        Intent next = AppHost.awaitStartedActivity(1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", session.getStringData("userID"));
        assertEquals("Logedout", session.getStringData("Logedin"));
        assertEquals("invalid", AppHost.serverSession(id));
    }

    @Test
    public void eachTabsLogoutImageAsksAndNoKeepsTheSession() {
        Activity landing = AppHost.logInToLanding(AppHost.newUser(), "secret12");
        SessionManager session = new SessionManager(landing);
        String id = session.getStringData("userID");
        // Each pair is a tab button followed by that tab's logout image, which exists only once
        // the tab is shown.
        int[][] tabs = {{R.id.imageview_search_landing, R.id.logout_imageview_listsearch},
                {R.id.imageview_feed_landing, R.id.logout_imageview_feed},
                {R.id.imageview_notification_landing, R.id.logout_Notification_imageview},
                {R.id.imageview_Setting_landing, R.id.logout_Setting_imageview}};
        for (int[] tab : tabs) {
            tap(landing, tab[0]);
            tap(landing, tab[1]);
            answerLogout(R.id.button_negative);
            // Answering No must leave the session untouched on every tab.
            assertEquals(id, session.getStringData("userID"));
        }
        // Null means no activity was started by any of the four No answers.
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void backKeyExitAlertOnFeedNotificationsAndSettingsLogsOutUnlessRemembered() throws Exception {
        String email = AppHost.newUser();
        // Each exit ends the session, so every round logs in again with the same account.
        for (int tab : new int[] {R.id.imageview_feed_landing, R.id.imageview_notification_landing, R.id.imageview_Setting_landing}) {
            Activity landing = AppHost.logInToLanding(email, "secret12");
            SessionManager session = new SessionManager(landing);
            String id = session.getStringData("userID");
            leaveByBackKey(landing, tab);
            assertTrue(landing.isFinishing());
            assertEquals("", session.getStringData("userID"));
            assertEquals("Logedout", session.getStringData("Logedin"));
            assertEquals("invalid", AppHost.serverSession(id));
        }
        // The same account logged in with remember-me set must survive the exit alert.
        AppHost.logIn(email, "secret12", true);
        // logIn returns the login screen, so Landing is the activity it starts.
        Activity landing = AppHost.open(AppHost.awaitStartedActivity(1000));
        String id = new SessionManager(landing).getStringData("userID");
        leaveByBackKey(landing, R.id.imageview_Setting_landing);
        assertTrue(landing.isFinishing());
        assertEquals(id, new SessionManager(landing).getStringData("userID"));
        // With remember-me the exit only finishes Landing: the id stays stored and the server
        // session stays valid.
        assertEquals("valid", AppHost.serverSession(id));
    }

    @Test
    public void logoutWithoutConnectionShowsInternetErrorAndKeepsSession() {
        Activity landing = AppHost.logInToLanding(AppHost.newUser(), "secret12");
        SessionManager session = new SessionManager(landing);
        String id = session.getStringData("userID");
        tap(landing, R.id.imageview_Setting_landing);
        ConnectivityManager cm = (ConnectivityManager) landing.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut only after the Settings tab has loaded, so the tab's own requests are
        // unaffected.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(landing, R.id.logout_Setting_imageview);
        answerLogout(R.id.button_positive);
        // The latest dialog is the error shown in place of the logout request.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(AppHost.texts(error.getWindow().getDecorView()).contains(landing.getString(R.string.internet_errortext)));
        assertEquals(id, session.getStringData("userID"));
        assertFalse(landing.isFinishing());
        // Offline, nothing is started and Landing stays open.
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    private static void tap(Activity landing, int view) {
        landing.findViewById(view).performClick();
        // Settling after each tap lets the tab's fragment or the dialog appear before the next
        // lookup.
        AppHost.settle();
    }

    private static void answerLogout(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the prompt text, so the button pressed belongs to the logout dialog and not to
        // some other dialog.
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("Do you want to log out?"));
        dialog.findViewById(button).performClick();
        AppHost.settle();
    }

    private static void leaveByBackKey(Activity landing, int tab) {
        tap(landing, tab);
        // Both the down and the up event are sent, as a real key press does, before the exit alert
        // is expected.
        landing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        landing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The exit alert is a plain AlertDialog, so it is read through the alert-dialog shadow
        // rather than by fragment tag.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(landing.getString(R.string.confirm_on_exit), shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }
}
