package tracker;

import com.talrenix.sensors.SensorsConfig;

/** Reports the scroll reader's end-of-book recommend page each time the list shows (binds) it. */
public final class RecommendTracker {
    private static final RecommendTracker INSTANCE = new RecommendTracker();

    private RecommendTracker() {
    }

    public static RecommendTracker getInstance() {
        return INSTANCE;
    }

    /** The page was shown at this list position. */
    public void onPageShown(int position) {
        // The position is sent as a decimal string. Every bind reports again, so an item shown
        // twice counts twice.
        SensorsConfig.INSTANCE.trackModuleExposure("read_last_page", "read_last_page_recommend", String.valueOf(position));
    }
}
