package helper;

import com.tencent.common.util.PreferencesUtil;

/** Remembers when the user last opened the feedback page from the Me tab. */
public final class PromoHelper {
    static final String KEY_FEEDBACK_OPENED = "feedback_opened_time";

    private PromoHelper() {
    }

    public static void onFeedbackOpened() {
        // Stored as epoch milliseconds from the device clock, so changing the clock shifts it.
        PreferencesUtil.put(KEY_FEEDBACK_OPENED, System.currentTimeMillis());
    }
}
