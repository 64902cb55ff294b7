/*
 * Robolectric helpers that drive the app as a user and the system would. launch starts the backend
 * server, resets Constant's static fields and opens the launcher intent. logIn and logInToLanding
 * then follow each started activity through open, which builds it and settles. settle is the
 * shared wait: it idles the main looper until AsyncTask's pool and the looper are quiet for three
 * checks running, so requests and their callbacks finish before a test reads views. Services the
 * app starts run only when runStartedServices is called.
 */
package com.alvafen.waittimer1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Does the host's part for the app under Robolectric, as a phone would: starts the backend
 * replacement, opens what the app starts (activities and services) and waits for its requests.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void startBackend() {
        // ensureStarted is called at the start of every flow, so tests don't start the server
        // themselves.
        stubserver.BackendServer.ensureStarted();
    }

    /** The app's start as the launcher opens it: SplashActivity, then the screen it sends to. */
    public static Activity launch() {
        startBackend();
        newProcessStatics();
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity, as tapping the app icon would.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits up to 6 s for the splash to start the next screen; if none starts, the splash
        // itself is returned.
        Intent next = awaitStartedActivity(6000);
        return next == null ? splash : open(next);
    }

    /** Robolectric keeps the app's classes between tests; a new app process starts with these as declared. */
    private static void newProcessStatics() {
        com.alvafen.waittimer1.Utility.Constant.SEARCH_TAG = "Search_List";
        com.alvafen.waittimer1.Utility.Constant.FEED_TAG = "";
        com.alvafen.waittimer1.Utility.Constant.NOTIFICATION_TAG = "";
        com.alvafen.waittimer1.Utility.Constant.Setting_TAG = "";
        com.alvafen.waittimer1.Utility.Constant.NODATAFOUND = "false";
        com.alvafen.waittimer1.Utility.Constant.TAG_OnScreenFragment = "";
        com.alvafen.waittimer1.Utility.Constant.TAG_CURRENTLANGUAGE = "";
    }

    /**
     * Logs in as a user would: from Landing the Settings tab sends a guest to LoginActivity, which
     * registers for push; the form is filled and sent. Returns the LoginActivity after the reply.
     */
    public static Activity logIn(String email, String password, boolean remember) {
        Activity landing = launch();
        // For a guest the Settings icon starts LoginActivity. If nothing starts within 1 s, the
        // null intent makes open fail.
        landing.findViewById(R.id.imageview_Setting_landing).performClick();
        return submitLogin(awaitStartedActivity(1000), email, password, remember);
    }

    /** Opens the LoginActivity the app started, lets it register for push, and sends its form. */
    public static Activity submitLogin(Intent toLogin, String email, String password, boolean remember) {
        Activity login = open(toLogin);
        // Services started by LoginActivity run before the form is touched, so push registration
        // is done first.
        runStartedServices();
        ((TextView) login.findViewById(R.id.edittext_email_login)).setText(email);
        ((TextView) login.findViewById(R.id.edittext_password_login)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_rememberme_login)).setChecked(remember);
        login.findViewById(R.id.button_login).performClick();
        // Waits for the login request and its callback before returning the activity.
        settle();
        return login;
    }

    /** Logs in and opens the Landing screen the app goes to. */
    public static Activity logInToLanding(String email, String password) {
        logIn(email, password, false);
        // Logs in without remember-me, then opens whatever activity the app starts next, waiting
        // up to 1 s.
        return open(awaitStartedActivity(1000));
    }

    /**
     * Makes a fresh account on the backend replacement (setup for tests that change a user's data)
     * and returns its email; its password is "secret12".
     */
    public static String newUser() {
        startBackend();
        // nanoTime keeps each name unique across calls. The email's @ is sent as %40 in the form
        // body.
        String name = "user" + System.nanoTime();
        String body = "username=" + name + "&f_name=Test&l_name=User&password=secret12&email=" + name
                + "%40app-host.example&mobile=5550100&device_token=&gender=Male&country=Japan&states=Tokyo&city=Tokyo";
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    com.alvafen.waittimer1.Utility.Constant.SIGNUP).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
            // Any status but 200, like any I/O failure, fails the test setup with
            // IllegalStateException.
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException("sign-up refused: " + c.getResponseCode());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return name + "@app-host.example";
    }

    /** On the Search tab: Restaurants -> Sushi -> Sakura Sushi, the business detail. */
    public static void openSakuraSushi(Activity landing) {
        android.widget.ExpandableListView groups = landing.findViewById(R.id.expandablelistview_listsearch);
        // These are flat positions: 0 expands the first group, after which 1 is that group's first
        // child. The names in the javadoc depend on the backend server's data order.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        // Each click is followed by settle, so its request and reply finish before the next row is
        // looked up.
        settle();
        groups.performItemClick(groups.getChildAt(1), 1, 0);
        settle();
        ((android.widget.ListView) landing.findViewById(R.id.listview_listsearch)).getChildAt(0).performClick();
        settle();
    }

    /** The backend replacement's own answer on whether the user's session is alive. */
    public static String serverSession(String userId) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "https://api.example/index.php?option=com_users&task=user.authenticate_user").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("user_id=" + userId).getBytes("UTF-8"));
        // Reads the whole body and returns its "response" field; a non-JSON body throws.
        return new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("response");
    }

    /** Runs the main looper until the app's background requests are done and nothing is left to run. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // AsyncTask's shared pool counts as busy while it runs or queues tasks.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        // Work is done only after three checks in a row, 30 ms apart, find nothing to run. A
        // request that finishes just after one check posts its callback and resets the count. The
        // loop gives up silently after 30 s.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            main.idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !main.isIdle();
            // For example, the sequence busy, quiet, busy, quiet, quiet, quiet ends after the
            // sixth check.
            quiet = busy ? 0 : quiet + 1;
            pause(30);
        }
    }

    /** Waits up to the given time for an activity the app starts, settling meanwhile. */
    public static Intent awaitStartedActivity(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        // A do-while, so even a zero wait settles and checks once.
        do {
            settle();
            // getNextStartedActivity consumes the intent, so each started activity is returned
            // once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            pause(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Opens an activity from the intent the app (or the launcher) gave, and lets it load. */
    public static Activity open(Intent intent) {
        try {
            // The class comes from the intent's component, so an intent without one throws a
            // NullPointerException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the activity through create, start and resume before the looper is
            // settled.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves the activity's state and builds it anew from that state, as after a rotation or when
     * the system restores the app's process; returns the new activity.
     */
    public static Activity recreate(Activity activity) {
        android.os.Bundle state = new android.os.Bundle();
        // performSaveInstanceState is called reflectively to fill the bundle the way the system
        // would.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity, "performSaveInstanceState",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, state));
        // A new instance is built from that bundle; the old one is left as it was, not destroyed.
        Activity again = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
        settle();
        return again;
    }

    /** Runs each service the app has started since the last call, as the system would. */
    public static List<Service> runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<Service> started = new ArrayList<>();
        Intent next;
        // Drains the queue, so each started service runs once, in start order.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            started.add(runService(next));
        }
        return started;
    }

    public static Service runService(Intent intent) {
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Service.class);
            Service service;
            // An IntentService handles its intent synchronously here. Other services get
            // onStartCommand with flags 0 and start id 1.
            if (IntentService.class.isAssignableFrom(type)) {
                service = Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent)
                        .create().handleIntent().get();
            } else {
                service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
            settle();
            return service;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays a list out on a phone-sized screen, so that it makes its rows. */
    public static void layOut(View view) {
        // An exact 480 by 1600 pixel size, so a ListView creates row views that getChildAt can
        // reach.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** The texts a user sees under the view, in order. */
    public static List<String> texts(View root) {
        // Walks depth-first in child order and skips empty texts. EditTexts and Buttons count,
        // being TextViews.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A GONE or INVISIBLE view ends the walk for its whole subtree, even if a child is
        // visible.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the waiting loops still run until their own deadline.
            Thread.currentThread().interrupt();
        }
    }
}
