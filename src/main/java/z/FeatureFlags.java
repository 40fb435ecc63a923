package z;

/**
 * Build-time switches.
 */
public final class FeatureFlags {
    /** Extra deep-link logging. */
    public static boolean debugLog = false;
    /** Host the shareable deep links are built on. */
    public static String deepLinkHost = "https://127.0.0.1/";
    /** Whether the deep-link SDK's open-complete callback is handled. */
    public static boolean enableOnOpenComplete = true;
    /** Screenshots of the app's windows are allowed unless this is false. */
    public static boolean screenCaptureAllowed = true;

    /**
     * No instances: the switches are static.
     */
    private FeatureFlags() {
    }

    /**
     * The fields are public, static and not final, so this returns whatever value was last
     * assigned.
     */
    public static boolean isScreenCaptureAllowed() {
        return screenCaptureAllowed;
    }
}
