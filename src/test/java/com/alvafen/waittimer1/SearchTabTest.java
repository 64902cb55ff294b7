/*
 * Drives the Search tab of the landing screen through clicks, typed keywords, a faked last-known
 * GPS fix and the back key. It then checks what the result list, fragments, dialogs and stored
 * session show. The helpers share one pattern: act on a view, call AppHost.settle, then read the
 * texts. rows also asserts that the result list is visible and lays it out so its child rows
 * exist. The back-key test also asks the authenticate endpoint directly whether a user id is still
 * logged in, to confirm that the exit alert ended or kept the server-side session.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Fragment.BusinessDetailFragment;
import com.alvafen.waittimer1.Fragment.FastLaneFragment;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The Search tab, its searches and favourites, opening a business, and the back-key exit. */
@RunWith(AppTestRunner.class)
public class SearchTabTest {

    @Test
    public void guestBrowsesCategoriesKeywordAndLocationThenOpensDetail() {
        Activity landing = AppHost.launch();
        ExpandableListView groups = landing.findViewById(R.id.expandablelistview_listsearch);
        // Expanding group 0 before layout puts its children into the flat list. The texts then
        // read Restaurants, its children Sushi and Ramen, then the other groups.
        groups.expandGroup(0);
        AppHost.layOut(groups);
        assertEquals(Arrays.asList("Restaurants", "Sushi", "Ramen", "Health", "Beauty"), AppHost.texts(groups));
        // Flat position 2 is Ramen (0 Restaurants, 1 Sushi, 2 Ramen). Each result row reads name,
        // category and Details.
        groups.performItemClick(groups.getChildAt(2), 2, groups.getItemIdAtPosition(2));
        AppHost.settle();
        assertEquals(Arrays.asList("Menya Ramen", "Ramen", "Details"), rows(landing));

        // Part of a name is enough: "umi" finds Umi Sushi Bar.
        search(landing, "umi");
        assertEquals(Arrays.asList("Umi Sushi Bar", "Sushi", "Details"), rows(landing));

        // Without this fix the location button shows an error dialog instead, as
        // guestSearchBranches checks.
        setLastKnownLocation(landing, 35.690, 139.692);
        landing.findViewById(R.id.location_button_listsearch).performClick();
        AppHost.settle();
        List<String> near = rows(landing);
        assertEquals("Sakura Sushi", near.get(0));
        assertTrue(near.contains("Menya Ramen") && !near.contains("Green Clinic"));

        ((ListView) landing.findViewById(R.id.listview_listsearch)).getChildAt(0).performClick();
        AppHost.settle();
        // Opening a row replaces the fragment in frame_container, and the detail page must show
        // Sakura Foods Ltd. among its texts.
        assertTrue(onScreen(landing) instanceof BusinessDetailFragment);
        assertTrue(AppHost.texts(onScreen(landing).getView()).contains("Sakura Foods Ltd."));
    }

    @Test
    public void userSeesFavouritesAndComboCouponTabOpensFastLaneList() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        landing.findViewById(R.id.favorite_button_listsearch).performClick();
        AppHost.settle();
        // A logged-in user's favourite button lists that user's saved businesses; containsAll
        // allows extra rows and any order.
        assertTrue(rows(landing).containsAll(Arrays.asList("Sakura Sushi", "Smile Dental")));

        landing.findViewById(R.id.imageview_combocoupon_landing).performClick();
        AppHost.settle();
        search(landing, "sakura");
        // The returned rows are not needed. The call asserts that the list is shown and lays it
        // out so getChildAt(0) below finds a row.
        rows(landing);
        ((ListView) landing.findViewById(R.id.listview_listsearch)).getChildAt(0).performClick();
        AppHost.settle();
        assertTrue(onScreen(landing) instanceof FastLaneFragment);
        List<String> coupons = AppHost.texts(onScreen(landing).getView());
        // Under the combo coupon tab a business opens FastLaneFragment, which must list the $30
        // offer but not the $20 one.
        assertTrue(coupons.contains("Combo Coupons") && coupons.contains("$30") && !coupons.contains("$20"));
    }

    @Test
    public void guestSearchBranches() {
        Activity landing = AppHost.launch();
        search(landing, "no-such-business");
        // With no match the not-found text replaces the list, which goes GONE rather than staying
        // on screen empty.
        assertEquals(View.VISIBLE, landing.findViewById(R.id.textview_datanotfound_listsearch).getVisibility());
        assertEquals(View.GONE, landing.findViewById(R.id.listview_listsearch).getVisibility());

        // No last-known location was planted in this test, so the location search can only show
        // its error dialog.
        landing.findViewById(R.id.location_button_listsearch).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(landing.getString(R.string.search_location_error)));

        // A guest has no favourites, so the button starts LoginActivity instead; the start is read
        // from the shadow's queue of started activities.
        landing.findViewById(R.id.favorite_button_listsearch).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyExitAlertLogsOutUnlessRemembered() {
        // A fresh account keeps these server-side session checks independent of the demo user that
        // other tests log in with.
        Activity landing = AppHost.logInToLanding(AppHost.newUser(), "secret12");
        SessionManager session = new SessionManager(landing);
        String userId = session.getStringData("userID");
        assertEquals("valid", loginStatusOnServer(userId));
        pressBackAndLeave(landing);
        // Without remember-me, leaving sets the login flag to Logedout, blanks userID, invalidates
        // the session on the server and finishes the activity.
        assertEquals("Logedout", session.getStringData("Logedin"));
        assertEquals("", session.getStringData("userID"));
        assertEquals("invalid", loginStatusOnServer(userId));
        assertTrue(landing.isFinishing());

        // The true argument is remember-me. The landing screen is the activity that the login
        // starts.
        AppHost.logIn(AppHost.newUser(), "secret12", true);
        Activity remembered = AppHost.open(AppHost.awaitStartedActivity(1000));
        userId = session.getStringData("userID");
        pressBackAndLeave(remembered);
        assertTrue(remembered.isFinishing());
        // With remember-me the exit only finishes the activity: the stored userID and the server
        // session both survive.
        assertEquals(userId, session.getStringData("userID"));
        assertEquals("valid", loginStatusOnServer(userId));
    }

    /**
     * Sends a full back-key press (down, then up), requires the confirm_on_exit alert to be
     * showing, and accepts it with the positive button. settle lets the exit's effects finish
     * before the caller checks them.
     */
    private static void pressBackAndLeave(Activity landing) {
        landing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        landing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(landing.getString(R.string.confirm_on_exit), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    private static void search(Activity landing, String keyword) {
        ((TextView) landing.findViewById(R.id.keyword_edittext_listsearch)).setText(keyword);
        landing.findViewById(R.id.search_button_listsearch).performClick();
        AppHost.settle();
    }

    private static List<String> rows(Activity landing) {
        ListView list = landing.findViewById(R.id.listview_listsearch);
        assertEquals(View.VISIBLE, list.getVisibility());
        AppHost.layOut(list);
        return AppHost.texts(list);
    }

    /**
     * The fragment currently in frame_container, which row clicks replace.
     */
    private static android.app.Fragment onScreen(Activity landing) {
        return landing.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Plants a GPS fix in the shadow LocationManager, so a last-known-location lookup on the GPS
     * provider returns these coordinates.
     */
    private static void setLastKnownLocation(Context context, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Posts user_id to the Constant.Authenticate_User endpoint and returns the reply's "response"
     * value, which these tests expect to be "valid" or "invalid". Any I/O or JSON error is
     * rethrown unchecked, so the test fails at once.
     */
    private static String loginStatusOnServer(String userId) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Constant.Authenticate_User)
                    .openConnection();
            // setDoOutput makes this a POST with a form body; getInputStream sends it and reads
            // the reply.
            c.setDoOutput(true);
            c.getOutputStream().write(("user_id=" + userId).getBytes("UTF-8"));
            return new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("response");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
