// Stand-in for the Facebook Audience Network SDK (not served): the SDK never initialises here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    /**
     * Always false, even after initialize, unlike the SDK.
     */
    public static boolean isInitialized(Context context) {
        return false;
    }
}
