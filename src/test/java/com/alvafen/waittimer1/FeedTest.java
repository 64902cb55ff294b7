/*
 * Opens the feed tab and checks each row's title, shortened description and Details button. It
 * then opens both items in detail, one through its Details button and the other by tapping the
 * row.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The feed tab's list and the detail of one item. */
@RunWith(AppTestRunner.class)
public class FeedTest {

    @Test
    public void feedTabListsItemsAndOpensOneInDetail() {
        Activity landing = AppHost.launch();
        landing.findViewById(R.id.imageview_feed_landing).performClick();
        AppHost.settle();
        ListView list = landing.findViewById(R.id.listview_feed);
        // List descriptions are cut to their first 15 characters plus "...", so "Seasonal fish
        // f..." appears in the list while the detail shows the full sentence.
        assertEquals(List.of("Spring menu at Sakura Sushi", "Seasonal fish f...", "Details",
                "Menya Ramen opens late", "Open until midn...", "Details"), AppHost.texts(list));
        list.getChildAt(1).findViewById(R.id.detail_button_feedlist).performClick();
        AppHost.settle();
        assertEquals(List.of("Menya Ramen opens late", "Open until midnight on Fridays."),
                AppHost.texts(landing.findViewById(R.id.frame_container)));
        // Goes back and looks the list up again before tapping row 0.
        landing.findViewById(R.id.back_feed_Detail_imageview).performClick();
        AppHost.settle();
        ((ListView) landing.findViewById(R.id.listview_feed)).getChildAt(0).performClick();
        AppHost.settle();
        assertEquals(List.of("Spring menu at Sakura Sushi", "Seasonal fish from this week's market."),
                AppHost.texts(landing.findViewById(R.id.frame_container)));
    }
}
