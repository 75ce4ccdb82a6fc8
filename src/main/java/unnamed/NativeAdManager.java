package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.midavo.player.xnx.video.YourApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the placement ids and the single shared native ad, container and loading dialog. Every
 * member is static, so the last caller's activity owns them.
 */
public class NativeAdManager {

    /**
     * The ids are mutable statics read when a request is built, so a change only affects later
     * requests.
     */
    public static String placeholderPlacementId = "YOUR_PLACEMENT_ID";
    public static String fallbackPlacementId = "YOUR_FALLBACK_PLACEMENT_ID";
    public static String nativeAdPlacementId = "YOUR_NATIVE_AD_PLACEMENT_ID";
    public static String nativeBannerPlacementId = "YOUR_NATIVE_BANNER_PLACEMENT_ID";
    // AdMob ad unit
    public static String admobAdUnitId = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Only one native ad is held at a time. A second loadNativeAd replaces it; each listener
     * renders the ad that its own callback reports.
     */
    public static NativeAd nativeAd;
    public static String positionKey = "pos";

    public static LinearLayout adContainer;
    /**
     * Replaced on every showLoadingDialog call; showAdThenOpen keeps the dialog it showed and
     * cancels that one when its delay runs.
     */
    public static ProgressDialog loadingDialog;

    /**
     * Not cancelable, so the user cannot dismiss it; it stays up until code cancels it.
     */
    public static void showLoadingDialog(Activity loadingActivity) {
        loadingDialog = new ProgressDialog(loadingActivity);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Ad Loading...");
        loadingDialog.show();
    }

    /**
     * Renders into R.id.ad_view_container of the given activity once the ad loads. On error the
     * container keeps whatever visibility its layout gives it.
     */
    public static void loadNativeAd(Activity hostActivity) {

        // Assigned before the request; the listener below renders the ad its callback reports.
        nativeAd = new NativeAd(hostActivity, nativeAdPlacementId);
        // Create a native ad listener

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("TAG", "onAdLoaded Native");
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(hostActivity, (NativeAd) ad);
                // Looked up only at load time, so the activity must still have this view in its
                // layout when the callback arrives.
                adContainer = hostActivity.findViewById(R.id.ad_view_container);
                // The height is in pixels, so the rendered ad is 700 px tall on any screen
                // density.
                adContainer.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 700));
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }


    /**
     * The container is resolved before the request, so the listener fills the view of the activity
     * that asked, not a later one.
     */
    public static void loadNativeBannerAd(Activity hostActivity) {

        final NativeBannerAd nativeBannerAd = new NativeBannerAd(hostActivity, nativeBannerPlacementId);
        final LinearLayout adView = hostActivity.findViewById(R.id.native_banner_ad_container);
        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig()
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Native ad failed to load
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Inflate Native Banner Ad into Container
                        renderNativeBannerAd(hostActivity, adView, nativeBannerAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                })
                .build());
    }

    /**
     * Shows a non-cancelable dialog for 1500 ms, then opens the next activity. With an
     * interstitial, it opens only after the ad is dismissed or fails, so navigation is never
     * skipped.
     */
    public static void showAdThenOpen(final Activity hostActivity, final Class activityToOpen) {
        NativeAdManager.showLoadingDialog(hostActivity);
        final ProgressDialog shownDialog = loadingDialog;
        // A no-argument Handler binds to the calling thread's Looper, so this must be called from
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The dialog this call showed is cancelled, even when another call has replaced the
                // field during the delay; it may already be gone, so it is checked first.
                if (shownDialog != null && shownDialog.isShowing()) {
                    shownDialog.cancel();
                }
                // When no interstitial is wanted, the activity opens at once and no ad request is
                // made.
                if (!YourApplication.getInstance().showInterstitial()) {
                    hostActivity.startActivity(new Intent(hostActivity, activityToOpen));
                } else {
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            hostActivity.startActivity(new Intent(hostActivity, activityToOpen));
                        }

                        // A failed load still opens the target activity, so the user is not left
                        // on the current screen.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Showing next activity without interstitial
                            hostActivity.startActivity(new Intent(hostActivity, activityToOpen));
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded; the next activity opens once it is dismissed
                            YourApplication.getInstance().interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    // Load the interstitial before opening the next activity
                    YourApplication.getInstance().interstitialAd.loadAd(
                            YourApplication.getInstance().interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                }
            }
        }, 1500);


    }

    /**
     * Fills the native banner layout inside adView with this ad's text and choices icon.
     */
    private static void renderNativeBannerAd(Activity hostActivity, LinearLayout adView, NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_banner_ad_layout);
        LayoutInflater inflater = LayoutInflater.from(hostActivity);

        // Inflate the Ad view.
        LinearLayout adViewLayout = (LinearLayout) inflater.inflate(R.layout.fb_ads_native_banner, nativeAdLayout, false);
        // Inflated with attachToRoot false so the parent's layout params apply, then added exactly
        // once here.
        nativeAdLayout.addView(adViewLayout);
        nativeAdLayout.setVisibility(View.VISIBLE);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViewLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(hostActivity, nativeBannerAd, nativeAdLayout);
        // Cleared first so repeated renders leave only one choices icon in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViewLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Collect the title and CTA button as clickable views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the ad layout and the clickable views, so clicks and impressions are tracked.
        nativeBannerAd.registerViewForInteraction(adViewLayout, null, clickableViews);
    }

}
