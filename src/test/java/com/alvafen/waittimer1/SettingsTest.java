/*
 * Logs in as the demo user, opens the Settings tab, and walks each settings row into its page and
 * back by clicks, reading the texts shown. The second test repeats the About and How It Works
 * pages with Japanese resources selected by the ja-rJP qualifier.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The Settings tab's version information, about, privacy policy and how-it-works pages. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void eachSettingsRowOpensItsPageAndItsBackArrowReturns() {
        Activity landing = openSettings();
        open(landing, R.id.Version_Info_Linear_Setting);
        // The version page shows the name and code as plain strings.
        assertEquals("1.0", text(landing, R.id.VersionName_TextView_Text));
        assertEquals("1", text(landing, R.id.VersionCode_TextView_Text));
        open(landing, R.id.back_version_Info_imageview);
        open(landing, R.id.About_Linear_Setting);
        assertTrue(text(landing, R.id.Description_About_Textview).startsWith("Waitimer was formed by professionals"));
        open(landing, R.id.back_About_imageview);
        open(landing, R.id.Privacy_Policy_Linear_Setting);
        // The privacy page is checked by its title among all the texts in frame_container.
        assertTrue(AppHost.texts(landing.findViewById(R.id.frame_container)).contains("Privacy Policy"));
        open(landing, R.id.back_privacy_policy_imageview);
        open(landing, R.id.How_It_Works_Linear_Setting);
        assertTrue(text(landing, R.id.Description_How_It_Works_Textview).startsWith("Waitimer was formed by professionals"));
        open(landing, R.id.back_How_it_works_imageview);
        // After the last back arrow, frame_container again holds the settings list, and its
        // Version Information row proves it.
        assertTrue(AppHost.texts(landing.findViewById(R.id.frame_container)).contains("Version Information"));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void aboutAndHowItWorksAreInJapaneseOnAJapaneseDevice() {
        Activity landing = openSettings();
        open(landing, R.id.About_Linear_Setting);
        // Under the ja-rJP qualifier the same views must begin with the Japanese text.
        assertTrue(text(landing, R.id.Description_About_Textview).startsWith("待ちタイマは"));
        open(landing, R.id.back_About_imageview);
        open(landing, R.id.How_It_Works_Linear_Setting);
        assertTrue(text(landing, R.id.Description_How_It_Works_Textview).startsWith("待ちタイマは"));
    }

    private static Activity openSettings() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        open(landing, R.id.imageview_Setting_landing);
        return landing;
    }

    /**
     * Clicks a view and settles, so the next page is in place before it is read.
     */
    private static void open(Activity landing, int view) {
        landing.findViewById(view).performClick();
        AppHost.settle();
    }

    private static String text(Activity landing, int view) {
        return ((TextView) landing.findViewById(view)).getText().toString();
    }
}
