/*
 * Each resume of any activity in the registered application adds a page/time map to a JSON list
 * kept in preferences. uploadRecords sends a snapshot of that list and, on success, drops as many
 * entries from the front as it sent. record and removeUploaded both reread and rewrite the whole
 * list and are synchronized on the singleton, so their read-modify-write steps do not interleave.
 * Nothing is recorded until start has registered the callbacks.
 */
package pageview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fendalin.baselibrary.request.HttpResult;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.talrenix.pv.presenter.UploadRecordPresenter;
import com.tencent.common.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import c0.ApiCallback;
import e0.JsonUtils;

/**
 * Records each screen shown (activity name and time) in the app preferences until
 * PageViewRecordService uploads them with UPLOAD_PAGE_VIEW; uploaded records are then removed.
 */
public final class PageViewRecorder implements Application.ActivityLifecycleCallbacks {
    private static final String KEY_RECORDS = "page_view_records";
    private static final PageViewRecorder INSTANCE = new PageViewRecorder();

    private Application registeredOn;

    private PageViewRecorder() {
    }

    public static PageViewRecorder getInstance() {
        return INSTANCE;
    }

    /** Starts recording the screens of the app's activities. */
    public synchronized void start(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Registering only for a different application keeps repeated start calls from adding the
        // callbacks twice, which would record each resume twice.
        if (registeredOn != application) {
            application.registerActivityLifecycleCallbacks(this);
            registeredOn = application;
        }
    }

    private static List<Map<String, Object>> records() {
        // A missing or empty stored string, or JSON that parses to null, gives a new empty list,
        // so callers can add to or clear the result.
        String json = PreferencesUtil.get(KEY_RECORDS, "");
        List<Map<String, Object>> list = json == null || json.isEmpty() ? null
                // The times are read back as whole milliseconds (Long), not as doubles.
                : new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                        .fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private synchronized void record(String page) {
        List<Map<String, Object>> list = records();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("page", page);
        record.put("time", System.currentTimeMillis());
        list.add(record);
        PreferencesUtil.put(KEY_RECORDS, JsonUtils.toJson(list));
    }

    private synchronized void removeUploaded(int count) {
        List<Map<String, Object>> list = records();
        // Entries are removed from the front only; Math.min keeps subList in range if the stored
        // list is shorter than the count, e.g. 5 sent but 3 stored clears those 3.
        list.subList(0, Math.min(count, list.size())).clear();
        PreferencesUtil.put(KEY_RECORDS, JsonUtils.toJson(list));
    }

    /** Sends the recorded page views; they are removed only once the server has them. */
    public void uploadRecords() {
        // The snapshot's size is what a success removes, so records added during the upload stay:
        // e.g. 4 sent and 2 recorded meanwhile leaves those 2.
        final List<Map<String, Object>> list = records();
        if (list.isEmpty()) {
            return;
        }
        new UploadRecordPresenter().uploadPageViewRecord(JsonUtils.toJson(list), new ApiCallback<Object>() {
            @Override
            public void onSuccess(HttpResult result, Object data) {
                removeUploaded(list.size());
            }
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The page is the activity's simple class name, so same-named activities in different
        // packages are recorded alike.
        record(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
