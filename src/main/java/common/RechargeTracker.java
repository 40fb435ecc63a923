package common;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** Analytics events that feed the recharge funnel: which books were seen before a top-up. */
public class RechargeTracker {
    private static final RechargeTracker INSTANCE = new RechargeTracker();

    public static RechargeTracker getInstance() {
        return INSTANCE;
    }

    /** The book's detail page was opened. */
    public void trackBookView(String bookId, String title) {
        track("BookView", bookId, title);
    }

    /** The book was shown to the user. */
    public void trackBookExposure(String bookId, String title) {
        track("BookExposure", bookId, title);
    }

    private void track(String event, String bookId, String title) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("book_id", bookId == null ? "" : bookId);
            properties.put("book_title", title == null ? "" : title);
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
