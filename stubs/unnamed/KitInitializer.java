// Stand-in for Fabric's kit start-up (not served): starts nothing.
package unnamed;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

public class KitInitializer {
    public static void initialize(Context context, Answers answers, Crashlytics crashlytics) {
    }
}
