// Stand-in for com.facebook.applinks.AppLinkData (Facebook SDK, replaced by stand-ins here): the
// deferred app link Facebook keeps for an install from an ad. There is none unless a test's own
// call sets one with setDeferredAppLink.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private static AppLinkData deferred;

    private final Uri targetUri;
    private final String ref;
    private final Bundle argumentBundle = new Bundle();
    private final JSONObject appLinkData = new JSONObject();

    private AppLinkData(Uri targetUri, String ref) {
        this.targetUri = targetUri;
        this.ref = ref;
    }

    /** For tests: the link Facebook would hold for this install (null for none). */
    public static void setDeferredAppLink(Uri targetUri, String ref) {
        deferred = targetUri == null ? null : new AppLinkData(targetUri, ref);
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler handler) {
        // Answers synchronously; the SDK calls back later from a background thread.
        handler.onDeferredAppLinkDataFetched(deferred);
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public String getRef() {
        return ref;
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }

    public JSONObject getAppLinkData() {
        return appLinkData;
    }
}
