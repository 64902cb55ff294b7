/*
 * Starts the app's push service directly with a message extra and checks the notification it
 * posts. A logged-in user's notification carries an intent that reaches the Notifications tab
 * through Landing, a guest's carries none, and two messages must each keep their own text in their
 * intents. push expects the notification manager to hold exactly one notification, so each test
 * calls it at most once.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvafen.waittimer1.Fragment.NotificationFragment;
import com.alvafen.waittimer1.Utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Push registration and messages (GCMIntentService). */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Test
    public void messageToLoggedInUserOpensLandingOnNotificationsTab() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        // Logging in must have stored a push registration id.
        assertFalse(new SessionManager(landing).getStringData("RegistrationID").isEmpty());
        Notification n = push("Your table is ready");
        assertEquals("Your table is ready", shadowOf(n).getContentText());
        // The shadow of the notification's PendingIntent gives back the intent it would send on
        // tap.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("Notification", tap.getStringExtra("Notification"));
        // The tapped intent opens Landing, which then starts the activity that shows the
        // Notifications tab.
        AppHost.open(tap);
        Activity notifications = AppHost.open(AppHost.awaitStartedActivity(1000));
        assertTrue(notifications.getFragmentManager().findFragmentById(R.id.frame_container) instanceof NotificationFragment);
    }

    @Test
    public void messageToGuestOpensNothing() {
        AppHost.launch();
        // With no one logged in the notification has no tap action.
        assertNull(push("hello").contentIntent);
    }

    @Test
    public void eachOfTwoShownMessagesOpensWithItsOwnText() {
        Context app = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        for (String message : new String[] {"first", "second"}) {
            AppHost.runService(new Intent(app, GCMIntentService.class).putExtra("message", message));
            // The main looper clock moves forward a second between messages, so the two are posted
            // at different times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).size());
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Each notification's intent must carry the same text the notification shows, so the
            // second message must not overwrite the first one's intent.
            assertEquals(shadowOf(n).getContentText(), shadowOf(n.contentIntent).getSavedIntent().getStringExtra("message"));
        }
    }

    /** Hands the app's push service a message as the push client would; returns the notification it posts. */
    private static Notification push(String message) {
        Context app = RuntimeEnvironment.getApplication();
        // The service is run in place of a delivered push, with the message passed in the message
        // extra.
        AppHost.runService(new Intent(app, GCMIntentService.class).putExtra("message", message));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails if an earlier post remains or if this message posted nothing.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
