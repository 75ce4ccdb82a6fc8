package unnamed;

/**
 * Web addresses the app opens; placeholders to be replaced with the real pages.
 */
public class AppLinks {
    /**
     * SmallScreensTest expects the privacy page to load exactly this value.
     */
    public static String privacyPolicyUrl = "YOUR_PRIVACY_POLICY_URL";
}
