/*
 * Robolectric tests of three small activities: the thank-you screen closes itself after about one
 * second, the rate screen's back press shows a dialog whose five-star view stores a flag and opens
 * the store page, and the privacy policy page loads AppLinks.privacyPolicyUrl and passes non-web
 * links to other apps. Time is moved on by idling the main looper for set durations, so delayed
 * posts run without real waiting.
 */
package com.midavo.player.xnx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.midavo.player.xnx.video.activity.PrivacyPolicyActivity;
import com.midavo.player.xnx.video.activity.RateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void thankYouClosesTheTaskAfterOneSecond() {
        ThankYouActivity activity = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        // Idling 900 ms and then 200 ms more pins the close between 900 and 1100 ms after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateBackShowsTheStarWhichStoresRateAndOpensTheStore() {
        RateActivity activity = Robolectric.buildActivity(RateActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.five_star_image).performClick();

        // The rating is recorded as the text "hi" under "rate" in the private "MyPref" file.
        assertEquals("hi", activity.getSharedPreferences("MyPref", 0).getString("rate", null));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.midavo.player.xnx.video", store.getDataString());
    }

    @Test
    public void privacyPolicyLoadsItsPageAndHandsOtherLinksOn() {
        ActivityController<PrivacyPolicyActivity> controller =
                Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        PrivacyPolicyActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.htmlTextWebView);
        assertEquals(AppLinks.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());

        // False for an https link lets the WebView load it itself; true for mailto means the
        // client handled it by starting a VIEW intent.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:someone@example.org", mail.getDataString());
        // With no app for the link, the page stays open.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
        assertFalse(activity.isFinishing());
    }
}
