/*
 * Exercises, under Robolectric, the wait-list screen that a business's detail page opens. Each
 * test starts from a landing activity, either logged in or as a guest, and reaches the screen
 * through waitListOf. The tests drive the screen with view clicks, answer its dialogs through
 * confirm, swipe rows with swipeLeft and read fields with text. send changes the backend's wait
 * list directly from outside the app, so the app only learns of the change when its periodic
 * refresh runs. The tests fire that refresh by moving the main looper's clock. The helpers keep no
 * state between calls; each test builds its own activity.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Model.WaitListModel;
import com.alvafen.waittimer1.Utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The wait list of a business, opened from its detail screen. */
@RunWith(AppTestRunner.class)
public class WaitListTest {

    /**
     * Three plus presses and one minus press net two guests, as the joined row's "Guest : 2"
     * shows; area index 2 is Table.
     */
    @Test
    public void userJoinsTheWaitListWithAreaAndGuests() {
        Activity landing = waitListOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        assertEquals("Test User", text(landing, R.id.add_edittext_waitlist));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.textview_datanotfound_waitlist).getVisibility());
        area(landing, 2).performClick();
        landing.findViewById(R.id.plus_Button_waitlist).performClick();
        landing.findViewById(R.id.plus_Button_waitlist).performClick();
        landing.findViewById(R.id.minus_Button_waitlist).performClick();
        landing.findViewById(R.id.plus_Button_waitlist).performClick();
        // The rank field holds the parties already queued. The backend quotes rank times the
        // business's minutes per party for this header, and (rank - 1) times it for an entry. So
        // with 10 minutes and 3 ahead, the header reads 30 min and the new entry gets rank 4 and
        // 30 min.
        int ahead = Integer.parseInt(text(landing, R.id.Wait_Rank_amt_Textview));
        assertEquals(ahead * 10 + " min", text(landing, R.id.Wait_Time_amt_Textview));
        landing.findViewById(R.id.add_button_waitlist).performClick();
        assertEquals("Do you want to join the wait list?", confirm(landing, R.id.button_positive));
        // The row's texts come in this order: name, category, rank, wait, guests, area and then
        // the cancel label.
        assertEquals(List.of("Test User", "Sushi", "Wait Rank : " + (ahead + 1), "Wait Time : " + ahead * 10 + " min",
                "Guest : 2", "Table", "Cancel"), AppHost.texts(landing.findViewById(R.id.listview_waitlist)));
    }

    /**
     * A guest's join press must lead to the login screen, and after logging in the app must come
     * back to the landing activity with the user's name filled in.
     */
    @Test
    public void guestIsSentToLoginAndComesBackToTheWaitList() {
        Activity landing = waitListOf(AppHost.launch());
        landing.findViewById(R.id.add_button_waitlist).performClick();
        AppHost.submitLogin(AppHost.awaitStartedActivity(1000), AppHost.newUser(), "secret12", false);
        Activity back = AppHost.open(AppHost.awaitStartedActivity(1000));
        assertTrue(back instanceof LandingActivity);
        assertEquals("Test User", text(back, R.id.add_edittext_waitlist));
        // The "?" default makes this fail if waitliststatus was never written, so it proves the
        // value was stored as "0".
        assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getString("waitliststatus", "?"));
    }

    @Test
    public void noSittingAreaOrZeroGuestsIsRefused() {
        Activity landing = waitListOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        landing.findViewById(R.id.add_button_waitlist).performClick();
        assertEquals("Please select a sitting area.", confirm(landing, R.id.button_dialog));
        // After ticking Smoking, then ticking and unticking Table, the join is still expected to
        // be refused for want of an area.
        area(landing, 0).performClick();
        area(landing, 2).performClick();
        area(landing, 2).performClick();
        landing.findViewById(R.id.add_button_waitlist).performClick();
        assertEquals("Please select a sitting area.", confirm(landing, R.id.button_dialog));
        // With Counter ticked the confirmation appears, and the guest count is only checked after
        // that confirmation is accepted.
        area(landing, 3).performClick();
        landing.findViewById(R.id.add_button_waitlist).performClick();
        confirm(landing, R.id.button_positive);
        assertEquals("Please enter the number of guests.", confirm(landing, R.id.button_dialog));
        // No activity was started, so the refusals did not send the user to the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.textview_datanotfound_waitlist).getVisibility());
    }

    @Test
    public void swipeLeftAndConfirmLeavesTheWaitList() {
        Activity landing = waitListOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        area(landing, 4).performClick();
        landing.findViewById(R.id.plus_Button_waitlist).performClick();
        landing.findViewById(R.id.add_button_waitlist).performClick();
        confirm(landing, R.id.button_positive);
        ListView list = landing.findViewById(R.id.listview_waitlist);
        assertEquals(1, list.getCount());
        swipeLeft(list, 0);
        // Declining keeps the entry, so the list stays visible until a second swipe is confirmed.
        assertEquals("Do you want to leave the wait list?", confirm(landing, R.id.button_negative));
        assertEquals(View.VISIBLE, list.getVisibility());
        swipeLeft(list, 0);
        confirm(landing, R.id.button_positive);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.textview_datanotfound_waitlist).getVisibility());
    }

    @Test
    public void listRefreshesItselfEveryThirtySeconds() throws Exception {
        Activity landing = waitListOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        // The entry posted behind the app's back must not show until the 30-second refresh has
        // run; 31 seconds on the looper clock cover one period.
        send(landing, "submit_mobile_wailist", "business_id=5&number_of_people=3&sitting_area=Counter");
        assertFalse(AppHost.texts(landing.findViewById(R.id.listview_waitlist)).contains("Guest : 3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AppHost.settle();
        assertTrue(AppHost.texts(landing.findViewById(R.id.listview_waitlist)).contains("Guest : 3"));
    }

    /**
     * Two joins give two rows. Row 1 is swiped and row 0 is then cancelled on the server, so after
     * the refresh only the swiped entry is left. Confirming the pending dialog must remove that
     * entry and empty the list, even though its position has changed.
     */
    @Test
    public void swipedEntryIsTheOneLeftAfterTheListRefreshes() throws Exception {
        Activity landing = waitListOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        for (int i = 0; i < 2; i++) {
            area(landing, 4).performClick();
            landing.findViewById(R.id.plus_Button_waitlist).performClick();
            landing.findViewById(R.id.add_button_waitlist).performClick();
            confirm(landing, R.id.button_positive);
        }
        ListView list = landing.findViewById(R.id.listview_waitlist);
        // ListView creates row views only when it is laid out, and swipeLeft needs row 1's child
        // view.
        AppHost.layOut(list);
        swipeLeft(list, 1);
        send(landing, "waiting_mobile_cancle", "id=" + ((WaitListModel) list.getItemAtPosition(0)).getID());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AppHost.settle();
        confirm(landing, R.id.button_positive);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void leftWaitListStopsRefreshing() {
        Activity landing = waitListOf(AppHost.launch());
        landing.findViewById(R.id.back_waitlist_imageview).performClick();
        AppHost.settle();
        // Duration.ZERO means nothing is left queued on the main looper, so backing out must have
        // cancelled the refresh timer.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void clearedGuestCountCountsUpFromOne() {
        Activity landing = waitListOf(AppHost.launch());
        ((TextView) landing.findViewById(R.id.No_of_Guest_Textview)).setText("");
        // Minus on the emptied count may not go below zero, because the following plus must give
        // 1.
        landing.findViewById(R.id.minus_Button_waitlist).performClick();
        landing.findViewById(R.id.plus_Button_waitlist).performClick();
        assertEquals("1", text(landing, R.id.No_of_Guest_Textview));
    }

    /**
     * The leave and join dialogs must outlive an activity recreate and still act on the entry when
     * pressed in the new activity.
     */
    @Test
    public void confirmationsSurviveARecreate() {
        Activity landing = waitListOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        area(landing, 4).performClick();
        landing.findViewById(R.id.plus_Button_waitlist).performClick();
        landing.findViewById(R.id.add_button_waitlist).performClick();
        confirm(landing, R.id.button_positive);
        swipeLeft(landing.findViewById(R.id.listview_waitlist), 0);
        Activity again = AppHost.recreate(landing);
        assertEquals("Do you want to leave the wait list?", confirm(again, R.id.button_positive));
        // Opens the wait-list screen again in the recreated activity before checking that the list
        // is empty.
        waitListOf(again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.textview_datanotfound_waitlist).getVisibility());
        area(again, 4).performClick();
        again.findViewById(R.id.add_button_waitlist).performClick();
        assertEquals("Do you want to join the wait list?", confirm(AppHost.recreate(again), R.id.button_negative));
    }

    /** Search tab -> Restaurants -> Sushi -> Sakura Sushi -> its wait list button. */
    private static Activity waitListOf(Activity landing) {
        AppHost.openSakuraSushi(landing);
        landing.findViewById(R.id.waitlist_button_businessdetail).performClick();
        AppHost.settle();
        return landing;
    }

    /** Sitting areas in screen order: Smoking, Non-smoking, Table, Counter, Any. */
    private static CheckBox area(Activity landing, int index) {
        LinearLayout first = landing.findViewById(R.id.CheckBox_view);
        // Indices 0 to 2 are children of the first row, and 3 and 4 are children of CheckBox_view1
        // at index - 3, so index 4 is its child 1.
        return (CheckBox) (index < 3 ? first.getChildAt(index)
                : ((LinearLayout) landing.findViewById(R.id.CheckBox_view1)).getChildAt(index - 3));
    }

    /** Reads the open dialog's message and presses the given button of it. */
    private static String confirm(Activity landing, int button) {
        AppHost.settle();
        // Every dialog on this screen must be shown as a DialogFragment tagged "dialog"; with none
        // open, this line throws.
        DialogFragment dialog = (DialogFragment) landing.getFragmentManager().findFragmentByTag("dialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        // The first text under the dialog's decor view is taken as its message.
        String message = AppHost.texts(root).get(0);
        root.findViewById(button).performClick();
        AppHost.settle();
        return message;
    }

    private static void swipeLeft(ListView list, int index) {
        View row = list.getChildAt(index);
        // Events land at the row's vertical centre; for example, top 100 and height 80 give y 140.
        // The finger moves from x 300 to x 40 within 40 ms, and all three events share down time
        // t.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, y, 0));
        AppHost.settle();
    }

    /** Sends a wait-list task to the backend replacement as the logged-in user, from outside the app. */
    private static void send(Activity landing, String task, String body) throws Exception {
        // The form is sent as the user in the session, because the backend refuses submissions
        // from unknown users and cancels only that user's own entries. Any response other than
        // 200, such as the 404 for an unknown task, fails the test.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "https://waitlist-api.example/index.php?option=com_business_category&task=dashboard." + task).openConnection();
        // setDoOutput makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write((body + "&user_id=" + new SessionManager(landing).getStringData("userID")).getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
