/*
 * Checks two background services. drugservice, started by logging in, must post the drug-list and
 * car-list requests once a minute. RemoveTaskService must end or keep the server session when the
 * task is removed, depending on remember-me. Outgoing requests are observed through a handler on
 * the org.apache.http logger, and polls condenses those messages into one entry per dashboard
 * request. The @After method detaches that handler, so one test's list never collects another
 * test's traffic.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.alvafen.waittimer1.Utility.RemoveTaskService;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.service.drugservice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** The minute poll of drugservice, and RemoveTaskService's safety logout when the task is removed. */
@RunWith(AppTestRunner.class)
public class ServicesTest {
    private static final Logger HTTP_LOG = Logger.getLogger("org.apache.http");
    /**
     * Set by watchRequests and removed again by stopWatching after each test.
     */
    private Handler watcher;

    @Test
    public void drugserviceStartedAtLoginPollsDrugAndCarListsEveryMinute() {
        List<String> sent = watchRequests();
        AppHost.logIn("demo@app-host.example", "demo1234", false);
        assertNotNull(started(AppHost.runStartedServices(), drugservice.class));
        // Requests made during login and start-up are dropped, so only timer polls are counted.
        sent.clear();
        for (int minute = 1; minute <= 2; minute++) {
            // After 59 seconds nothing has been sent, and one more second brings both requests, so
            // the period is 60 s; the second round shows that it repeats.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            AppHost.settle();
            assertEquals("[]", polls(sent));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppHost.settle();
            assertEquals("[get_mobile_druglist user_id=1&currenttime, get_mobile_carlist user_id=1&currentdate]", polls(sent));
            sent.clear();
        }
    }

    @Test
    public void drugservicePollsOnceHoweverOftenStartedAndStopsWhenDestroyed() {
        List<String> sent = watchRequests();
        AppHost.logIn("demo@app-host.example", "demo1234", false);
        Service service = started(AppHost.runStartedServices(), drugservice.class);
        // A second start with startId 2 must not add a second timer: after 60 s there is still
        // only one pair of requests.
        service.onStartCommand(new Intent(service, drugservice.class), 0, 2);
        sent.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppHost.settle();
        assertEquals("[get_mobile_druglist user_id=1&currenttime, get_mobile_carlist user_id=1&currentdate]", polls(sent));
        sent.clear();
        // After onDestroy a full minute passes with no requests, so the timer is stopped.
        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppHost.settle();
        assertEquals("[]", polls(sent));
    }

    @Test
    public void taskRemovedWithoutRememberMeEndsTheServerSession() throws Exception {
        Activity landing = AppHost.logInToLanding(AppHost.newUser(), "secret12");
        String id = new SessionManager(landing).getStringData("userID");
        Service service = started(AppHost.runStartedServices(), RemoveTaskService.class);
        assertEquals("valid", AppHost.serverSession(id));
        // Without remember-me, task removal must invalidate this user's server session.
        service.onTaskRemoved(null);
        AppHost.settle();
        assertEquals("invalid", AppHost.serverSession(id));
    }

    @Test
    public void taskRemovedWhenRememberedKeepsTheSessionAndEndsTheProcess() throws Exception {
        AppHost.logIn(AppHost.newUser(), "secret12", true);
        Activity landing = AppHost.open(AppHost.awaitStartedActivity(1000));
        String id = new SessionManager(landing).getStringData("userID");
        Service service = started(AppHost.runStartedServices(), RemoveTaskService.class);
        service.onTaskRemoved(null);
        AppHost.settle();
        // With remember-me the process is killed instead, and the server session stays valid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("valid", AppHost.serverSession(id));
    }

    @Test
    public void taskRemovedAfterAStickyRestartWithoutIntentStillEndsTheServerSession() throws Exception {
        Activity landing = AppHost.logInToLanding(AppHost.newUser(), "secret12");
        String id = new SessionManager(landing).getStringData("userID");
        // Android passes a null intent when it restarts a sticky service. The service built here
        // by hand must still end the session without one.
        Service restarted = Robolectric.buildService(RemoveTaskService.class).create().get();
        restarted.onStartCommand(null, 0, 1);
        restarted.onTaskRemoved(null);
        AppHost.settle();
        assertEquals("invalid", AppHost.serverSession(id));
    }

    /**
     * Returns the first service of the given type, or null when none was started.
     */
    private static Service started(List<Service> services, Class<?> type) {
        for (Service s : services) {
            if (type.isInstance(s)) {
                return s;
            }
        }
        return null;
    }

    /** Collects the request lines and form bodies the app's HTTP client logs, until the test ends. */
    private List<String> watchRequests() {
        // Synchronized because log records may be published from worker threads while the test
        // reads the list.
        final List<String> sent = java.util.Collections.synchronizedList(new ArrayList<String>());
        watcher = new Handler() {
            @Override public void publish(LogRecord r) {
                sent.add(r.getMessage());
            }
            @Override public void flush() {
            }
            @Override public void close() {
            }
        };
        // FINE lets the detailed request-line and body messages reach the handler.
        HTTP_LOG.setLevel(Level.FINE);
        HTTP_LOG.addHandler(watcher);
        return sent;
    }

    @After
    public void stopWatching() {
        HTTP_LOG.removeHandler(watcher);
        // A null level makes the logger inherit its parent's level again.
        HTTP_LOG.setLevel(null);
    }

    /**
     * Reduces the log to "name body-keys" entries. A request line with
     * task=dashboard.get_mobile_druglist ending in " HTTP/1.1" becomes get_mobile_druglist. A
     * following body line starting ">> "user_id=1&currenttime=" is appended up to its last '=',
     * giving "get_mobile_druglist user_id=1&currenttime". Dropping everything after the last '='
     * keeps changing times out of the result.
     */
    private static String polls(List<String> sent) {
        List<String> out = new ArrayList<>();
        // Iterating a synchronized list requires holding the list's own lock.
        synchronized (sent) {
            for (String line : sent) {
                if (line.contains(">> POST ") && line.contains("task=dashboard.get_mobile_")) {
                    out.add(line.substring(line.indexOf("get_mobile_"), line.indexOf(" HTTP")));
                } else if (line.contains(">> \"user_id=") && !out.isEmpty()) {
                    out.set(out.size() - 1, out.get(out.size() - 1) + " " + line.substring(line.indexOf("user_id="), line.lastIndexOf('=')));
                }
            }
        }
        return out.toString();
    }
}
