/*
 * Drives the business detail screen through the landing activity. Each test logs in or launches as
 * a guest, then uses openDetail to search a keyword and tap the first result. It then checks what
 * the BusinessDetailFragment in frame_container shows and where its buttons lead. Checks read view
 * texts through AppHost.texts, find fragments by container id or the "dialog" tag, and read
 * drawable resource ids back from Robolectric shadows. AppHost.settle() follows every click so
 * posted work and backend replies land before the next assertion.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Fragment.BusinessDetailFragment;
import com.alvafen.waittimer1.Fragment.FastLaneFragment;
import com.alvafen.waittimer1.Fragment.ReservationFragment;
import com.alvafen.waittimer1.Fragment.WaitListFragment;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** A business's detail screen, opened from a search row, and what it offers. */
@RunWith(AppTestRunner.class)
public class BusinessDetailTest {

    @Test
    public void detailShowsBusinessReviewsPersonnelMapStarAndGallery() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.690);
        here.setLongitude(139.692);
        // Gives the location manager a last known GPS fix before the detail opens, so a device
        // location is available when it loads.
        shadowOf((LocationManager) landing.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Fragment detail = openDetail(landing, "sakura");

        List<String> texts = AppHost.texts(detail.getView());
        assertTrue(texts.containsAll(Arrays.asList("Sakura Sushi", "Sakura Foods Ltd.", "Mon-Sat 11:00-22:00",
                "Best tuna in town.", "Good, but a long wait.", "Hiro Tanaka", "Licensed : No")));
        // The marker's expected position (35.6895, 139.6917) differs from the device fix set
        // above, so it checks the business's own coordinates rather than the device's.
        MapFragment map = (MapFragment) detail.getChildFragmentManager().findFragmentById(R.id.map_businessdetail);
        MarkerOptions marker = map.getMap().getMarkers().get(0);
        assertEquals("Sakura Sushi", marker.getTitle());
        assertEquals(35.6895, marker.getPosition().latitude, 1e-9);
        assertEquals(139.6917, marker.getPosition().longitude, 1e-9);
        assertEquals(R.drawable.star_fill, star(landing));

        landing.findViewById(R.id.button_gallary).performClick();
        AppHost.settle();
        // The gallery opens as a dialog whose ViewPager must hold two pages, one of them showing
        // the text Counter.
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(AppHost.texts(pager).contains("Counter"));
    }

    @Test
    public void detailCallsReviewsAndOpensReservationWaitListAndFastLane() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        openDetail(landing, "sakura");
        landing.findViewById(R.id.txt_phone_Business_detail).performClick();
        // The phone label must start ACTION_CALL with a tel: URI; Robolectric only records started
        // intents, so the intent is read back from the shadow.
        Intent call = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+81-3-1234-5678", call.getDataString());

        landing.findViewById(R.id.add_review).performClick();
        AppHost.settle();
        Dialog review = ShadowDialog.getLatestDialog();
        // Tapping the third star must fill it while the fourth stays an outline.
        review.findViewById(R.id.button_rate3).performClick();
        assertEquals(R.drawable.star_fill, resourceOf(review.findViewById(R.id.button_rate3)));
        assertEquals(R.drawable.star_outline, resourceOf(review.findViewById(R.id.button_rate4)));
        review.findViewById(R.id.button_positive).performClick();
        AppHost.settle();
        assertFalse(review.isShowing());

        int[] buttons = {R.id.reservation_button_businessdetail, R.id.waitlist_button_businessdetail,
                R.id.fastlane_button_businessdetail};
        Class<?>[] screens = {ReservationFragment.class, WaitListFragment.class, FastLaneFragment.class};
        // buttons and screens are parallel arrays. Each pass goes back to the detail before the
        // next click, because every button is looked up on the detail screen.
        for (int i = 0; i < buttons.length; i++) {
            landing.findViewById(buttons[i]).performClick();
            AppHost.settle();
            assertEquals(screens[i], onScreen(landing).getClass());
            landing.onBackPressed();
            AppHost.settle();
            assertTrue(onScreen(landing) instanceof BusinessDetailFragment);
        }
    }

    @Test
    public void favouriteStarSendsGuestToLoginAndTogglesForUser() {
        Activity guest = AppHost.launch();
        openDetail(guest, "umi");
        // For a guest the star starts as an outline, and a tap starts LoginActivity instead.
        assertEquals(R.drawable.star_outline, star(guest));
        guest.findViewById(R.id.fav_businessdetail_imageview).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // A fresh user from AppHost.newUser() has no favourites, so the star's first state is
        // known. Reopening the detail after the tap shows the fill was kept, and a second tap
        // clears it.
        Activity landing = AppHost.logInToLanding(AppHost.newUser(), "secret12");
        openDetail(landing, "umi");
        assertEquals(R.drawable.star_outline, star(landing));
        landing.findViewById(R.id.fav_businessdetail_imageview).performClick();
        AppHost.settle();
        assertEquals(R.drawable.star_fill, star(landing));
        openDetail(landing, "umi");
        assertEquals(R.drawable.star_fill, star(landing));
        landing.findViewById(R.id.fav_businessdetail_imageview).performClick();
        AppHost.settle();
        assertEquals(R.drawable.star_outline, star(landing));
    }

    @Test
    public void detailOpensWithLocationOffAndStopsLocationUpdatesWhenLeft() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        org.robolectric.shadows.ShadowLocationManager location = shadowOf(
                (LocationManager) landing.getSystemService(Context.LOCATION_SERVICE));
        // With location turned off, the detail must still open and show the demo user's filled
        // star.
        location.setLocationEnabled(false);
        openDetail(landing, "sakura");
        assertEquals(R.drawable.star_fill, star(landing));
        location.setLocationEnabled(true);
        openDetail(landing, "sakura");
        // Once location is back on, opening the detail registers exactly one update listener, and
        // the back image must remove it.
        assertEquals(1, location.getLocationUpdateListeners().size());
        landing.findViewById(R.id.back_detail_mageview).performClick();
        AppHost.settle();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void galleryStaysOpenAfterRotation() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        openDetail(landing, "sakura");
        landing.findViewById(R.id.button_gallary).performClick();
        AppHost.settle();
        Activity again = AppHost.recreate(landing);
        // After recreate, the gallery is found again as the DialogFragment tagged "dialog". Its
        // dialog must still be showing and must close from its own close image.
        Dialog gallery = ((android.app.DialogFragment) again.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(gallery.isShowing());
        gallery.findViewById(R.id.imageview_close_imageshow).performClick();
        AppHost.settle();
        assertFalse(gallery.isShowing());
    }

    private static Fragment openDetail(Activity landing, String keyword) {
        landing.findViewById(R.id.imageview_search_landing).performClick();
        AppHost.settle();
        ((TextView) landing.findViewById(R.id.keyword_edittext_listsearch)).setText(keyword);
        landing.findViewById(R.id.search_button_listsearch).performClick();
        AppHost.settle();
        ListView list = landing.findViewById(R.id.listview_listsearch);
        // ListView rows exist as children only after layout, so getChildAt(0) relies on layOut.
        AppHost.layOut(list);
        list.getChildAt(0).performClick();
        AppHost.settle();
        assertTrue(onScreen(landing) instanceof BusinessDetailFragment);
        return onScreen(landing);
    }

    private static Fragment onScreen(Activity landing) {
        // The fragment in frame_container is the current screen; callers compare its class.
        return landing.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static int star(Activity landing) {
        // Returns the drawable resource the star ImageView was given; star_fill and star_outline
        // mark the two states.
        return resourceOf(landing.findViewById(R.id.fav_businessdetail_imageview));
    }

    private static int resourceOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
