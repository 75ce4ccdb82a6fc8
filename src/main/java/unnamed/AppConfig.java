package unnamed;

import android.os.Environment;

public class AppConfig {
    public static boolean debugEnabled;
    public static String developerName = "Example Studio"; // developer name
    /**
     * Computed once when the class loads; later storage changes do not update it.
     */
    public static String appFolder = Environment.getExternalStorageDirectory()+"/.MyVideoPlayer"; // hidden folder on external storage
}
