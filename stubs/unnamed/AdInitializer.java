// Stand-in for Google Mobile Ads start-up (not served): starts nothing.
package unnamed;

import android.content.Context;

public class AdInitializer {
    public static void initialize(Context context, String appId) {
    }
}
