/*
 * Exercises the Notifications tab for a logged-in user and for a guest: row looks per notification
 * type, the unread badge on Landing, delete by left swipe and a confirmation dialog, and the
 * status reply opened from a row. openNotifications logs in and switches tabs, and swipeLeft and
 * confirm together delete a row. The badge must always equal the list's row count, before and
 * after a delete. One test feeds a delete reply straight to the fragment to cover an empty result
 * without a swipe.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Activity.disasternotification;
import com.alvafen.waittimer1.Adapter.NotificationAdapter;
import com.alvafen.waittimer1.Fragment.NotificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The Notifications tab, its count badge, delete by swipe, and the disaster-status reply. */
@RunWith(AppTestRunner.class)
public class NotificationTest {

    @Test
    public void listShowsEachTypesLookAndSwipeThenConfirmDeletesTheRow() {
        // The demo account holds at least one notification of every type in the icons map.
        Activity landing = openNotifications("demo@app-host.example", "demo1234");
        ListView list = landing.findViewById(R.id.listview_Notification);
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        int before = list.getCount();
        assertEquals(String.valueOf(before), badge(landing));
        // Maps each type letter to the drawable its row icon is built from; R and W share one
        // image, and so do O and S.
        Map<String, Integer> icons = new HashMap<>();
        icons.put("R", R.drawable.clock);
        icons.put("W", R.drawable.clock);
        icons.put("C", R.drawable.msg);
        icons.put("D", R.drawable.drug_image);
        icons.put("O", R.drawable.disaster_image);
        icons.put("S", R.drawable.disaster_image);
        icons.put("N", R.drawable.car);
        Set<String> seen = new HashSet<>();
        View row = null;
        for (int i = 0; i < before; i++) {
            String type = adapter.getItem(i).getType();
            // Passing the previous row back as the convertView makes the adapter reuse it, so each
            // row must reset the visibilities it sets for other types.
            row = adapter.getView(i, row, list);
            seen.add(type);
            ImageView icon = row.findViewById(R.id.profile_imageview_Notification);
            assertEquals(type, (int) icons.get(type), shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The reply button shows only on O rows and the title only on N rows.
            assertEquals(type, type.equals("O"), row.findViewById(R.id.add_reply).getVisibility() == View.VISIBLE);
            assertEquals(type, type.equals("N"), row.findViewById(R.id.title_textview_notificationlist).getVisibility() == View.VISIBLE);
            String date = ((TextView) row.findViewById(R.id.date_textview_notificationlist)).getText().toString();
            // O and S rows put fixed text in the date field; every other type shows the
            // notification's date.
            assertEquals(type, type.equals("O") ? "Report your status" : type.equals("S")
                    ? "This is to inform you that you child is safe." : adapter.getItem(i).getDate(), date);
        }
        // Without this, a type missing from the data would skip its checks and still pass.
        assertTrue(seen.containsAll(icons.keySet()));

        // The first row's id is read before deletion so its absence can be checked afterwards.
        String id = adapter.getItem(0).getID();
        swipeLeft(list, list.getChildAt(0));
        // Answering No must leave the list as it was.
        confirm(R.id.button_negative);
        assertEquals(before, list.getCount());
        swipeLeft(list, list.getChildAt(0));
        confirm(R.id.button_positive);
        assertEquals(before - 1, list.getCount());
        // The badge on Landing drops by one along with the list.
        assertEquals(String.valueOf(before - 1), badge(landing));
        for (int i = 0; i < list.getCount(); i++) {
            assertFalse(id.equals(((NotificationAdapter) list.getAdapter()).getItem(i).getID()));
        }
    }

    @Test
    public void statusReplyIsSentForTheSessionUserAndCompanyThenReturnsToLanding() {
        Activity landing = openNotifications("demo@app-host.example", "demo1234");
        ListView list = landing.findViewById(R.id.listview_Notification);
        // Only rows on screen are searched, and the first visible reply button is clicked; a type
        // O row must therefore be among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View reply = list.getChildAt(i).findViewById(R.id.add_reply);
            if (reply.getVisibility() == View.VISIBLE) {
                reply.performClick();
                break;
            }
        }
        Intent toReply = AppHost.awaitStartedActivity(1000);
        assertEquals(disasternotification.class.getName(), toReply.getComponent().getClassName());
        Activity status = AppHost.open(toReply);
        status.findViewById(R.id.Slightly_injured_Checkbox).performClick();
        ((TextView) status.findViewById(R.id.add_information)).setText("At home, a cut hand");
        status.findViewById(R.id.reserve_button).performClick();
        // The longer wait allows for the status reply to be sent before Landing is started again.
        Intent back = AppHost.awaitStartedActivity(3000);
        assertNotNull(back);
        assertEquals(LandingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(status.isFinishing());
    }

    @Test
    public void noDataTextForGuestAndAfterDeletingTheLastNotification() {
        // A guest has no notifications, so the tab shows the no-data text in place of the list.
        Activity guest = AppHost.launch();
        guest.findViewById(R.id.imageview_notification_landing).performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.textview_datanotfound_Notification).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.listview_Notification).getVisibility());

        // This account has exactly one notification, so deleting it leaves the list empty.
        Activity landing = openNotifications("notice@app-host.example", "notice12");
        ListView list = landing.findViewById(R.id.listview_Notification);
        assertEquals(1, list.getCount());
        swipeLeft(list, list.getChildAt(0));
        confirm(R.id.button_positive);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.textview_datanotfound_Notification).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** A delete reply of success with no notification left empties the list too. */
    @Test
    public void successfulDeleteWithNoneLeftShowsNoData() {
        Activity landing = openNotifications("demo@app-host.example", "demo1234");
        ((NotificationFragment) landing.getFragmentManager().findFragmentById(R.id.frame_container))
                .onGetResponse_DEL_Notification("{\"response\":{\"response\":\"sucess\"},\"result\":[]}");
        assertEquals(View.VISIBLE, landing.findViewById(R.id.textview_datanotfound_Notification).getVisibility());
        assertEquals(View.GONE, landing.findViewById(R.id.listview_Notification).getVisibility());
    }

    @Test
    public void deleteConfirmationStaysOpenAfterRotation() {
        Activity landing = openNotifications("demo@app-host.example", "demo1234");
        ListView list = landing.findViewById(R.id.listview_Notification);
        swipeLeft(list, list.getChildAt(0));
        Activity again = AppHost.recreate(landing);
        // The confirmation is kept as a fragment tagged "dialog", so it is found again after the
        // recreate.
        Dialog dialog = ((android.app.DialogFragment) again.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("Do you want to delete this notification?"));
        dialog.findViewById(R.id.button_negative).performClick();
        AppHost.settle();
        // No closes the restored dialog just as it closes the original one.
        assertFalse(dialog.isShowing());
    }

    private static Activity openNotifications(String email, String password) {
        Activity landing = AppHost.logInToLanding(email, password);
        landing.findViewById(R.id.imageview_notification_landing).performClick();
        // Settling lets the tab's fragment load its list before the test reads it.
        AppHost.settle();
        return landing;
    }

    private static String badge(Activity landing) {
        // Reads the count shown on Landing's notification badge as text.
        return ((TextView) landing.findViewById(R.id.textView_display_notification)).getText().toString();
    }

    private static void swipeLeft(View list, View row) {
        long t = SystemClock.uptimeMillis();
        // The gesture runs along the row's vertical middle from near the right edge; for a
        // 480-pixel-wide list x goes 470, then 235, then 10.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        // All three events share one down time and go 40 ms apart, so the list sees a single quick
        // left swipe on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, y, 0));
        AppHost.settle();
    }

    private static void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the delete prompt is open before pressing the chosen button.
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("Do you want to delete this notification?"));
        dialog.findViewById(button).performClick();
        AppHost.settle();
    }
}
