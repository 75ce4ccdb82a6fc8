/*
 * Keeps one interstitial ad from the com.facebook.ads SDK loaded so that it can be shown on
 * demand. The constructor starts the first load, showAd displays the ad only once it has finished
 * loading, and the listener requests another ad on the same object after each dismissal.
 * Exceptions while loading or showing are printed and swallowed, so a failure leaves the caller
 * with no ad instead of a crash.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdManager {
    private Context context;
    public InterstitialAd interstitialAd;

    public InterstitialAdManager(Context con) {
        this.context = con;
        loadAd();
    }

    public void loadAd() {
        try {
            // A new InterstitialAd replaces the field on each call and uses the static
            // NativeAdManager.fallbackPlacementId.
            interstitialAd = new InterstitialAd(context, NativeAdManager.fallbackPlacementId);
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Requests a new ad on the same object once the shown one is closed,
                            // so a later showAd has something to display after that load finishes.
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    }).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd() {
        try {
            // Calling this before a load finishes shows nothing and does not queue the ad for
            // later.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
