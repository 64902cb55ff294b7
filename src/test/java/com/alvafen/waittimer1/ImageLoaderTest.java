/*
 * Checks one image's trip from the server to a search row's ImageView, with a copy kept on disk
 * under the cache dir's images folder. It then checks that logging out through the confirm dialog
 * opens LoginActivity and leaves neither the disk cache nor a cached image behind.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvafen.waittimer1.Lazyloader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A business image comes from the server onto its row, and logging out clears the image caches. */
@RunWith(AppTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void serverImageShowsOnSearchRowAndLogoutClearsCaches() {
        String url = "http://www.app-host.example/images/profile/5.png";
        // Undecodable data then yields no bitmap, so only real image bytes pass the BitmapDrawable
        // check.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity landing = AppHost.launch();
        // Clears the caches first so an image left from an earlier run cannot pass without a
        // fetch.
        new ImageLoader(landing).clearCache();
        ((TextView) landing.findViewById(R.id.keyword_edittext_listsearch)).setText("sakura");
        landing.findViewById(R.id.search_button_listsearch).performClick();
        AppHost.settle();
        ListView list = landing.findViewById(R.id.listview_listsearch);
        AppHost.layOut(list);
        ImageView row = list.getChildAt(0).findViewById(R.id.profile_imageview_searchlist);
        // Polls with settle() for up to ten seconds until the row shows a BitmapDrawable; after
        // that deadline the cast below fails.
        for (long end = System.currentTimeMillis() + 10000; !(row.getDrawable() instanceof BitmapDrawable)
                && System.currentTimeMillis() < end; ) {
            AppHost.settle();
        }
        Bitmap shown = ((BitmapDrawable) row.getDrawable()).getBitmap();
        assertEquals(16, shown.getWidth());
        // The expected pixel is opaque, with its RGB taken from the low 24 bits of the URL's
        // hashCode, which ties the shown image to this URL.
        assertEquals(0xFF000000 | (url.hashCode() & 0xFFFFFF), shown.getPixel(8, 8));
        File cache = new File(landing.getCacheDir(), "images");
        assertTrue(cache.list().length > 0);

        landing.findViewById(R.id.logout_imageview_listsearch).performClick();
        AppHost.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        AppHost.settle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, cache.list().length);
        ImageView probe = new ImageView(landing);
        new ImageLoader(landing).DisplayImage(url, probe);
        // Right after logout, a new loader shows the no_image placeholder for the same URL.
        assertEquals(R.drawable.no_image, shadowOf(probe.getDrawable()).getCreatedFromResId());
    }
}
