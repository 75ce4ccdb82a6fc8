/*
 * Application object that stores itself in a static field at startup and initializes the Audience
 * Network SDK and AdInitializer with the app id resource. It holds one interstitial ad and a
 * placement id string that other screens read and write. loadInterstitial must run before the ad
 * can report as loaded. isInterstitialLoaded and showInterstitial catch every exception, including
 * a missing ad, and then return false.
 */
package com.midavo.player.xnx.video;

import android.app.Application;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.AdInitializer;
import unnamed.NativeAdManager;

public class YourApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    private static YourApplication instance;
    /**
     * SplashScreen sets this only when a network is connected; otherwise it keeps its earlier
     * value.
     */
    private String adPlacementId;
    public InterstitialAd interstitialAd;

    public String getAdPlacementId() {
        return this.adPlacementId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        instance = this;

        AudienceNetworkAds.initialize(this);

        AdInitializer.initialize(this, getResources().getString(R.string.admob_app_id));

    }


    public static YourApplication getInstance() {
        return instance;
    }

    public void loadInterstitial() {
        try {
            // Each call replaces any earlier ad with a new one for the fallback placement. The
            // listener callbacks are empty, so the load result can only be checked through
            // isAdLoaded.
            interstitialAd = new InterstitialAd(this, NativeAdManager.fallbackPlacementId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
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

            // Any exception while building or loading is printed and swallowed, and interstitialAd
            // may then hold an ad that never loaded.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public boolean isInterstitialLoaded() {
        try {
            if (interstitialAd.isAdLoaded() && interstitialAd != null) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            return false;
        }

    }

    /**
     * Returns true only when the ad reports loaded and show() did not throw. Before any
     * loadInterstitial call, the null access is caught and false is returned.
     */
    public boolean showInterstitial() {
        try {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                return true;
            } else {

                return false;
            }
        }catch (Exception e){
            return false;
        }
    }
}
