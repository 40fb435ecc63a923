package applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.applinks.AppLinkData;

import org.json.JSONObject;

/** A Facebook deferred app link (the link of the ad an install came from), fetched once asked. */
public final class AppLinkFetcher {
    public interface Callback {
        /** The link, or null when the install came from no link. */
        void onAppLinkFetched(AppLinkFetcher appLinkData);
    }

    private final AppLinkData data;

    private AppLinkFetcher(AppLinkData data) {
        this.data = data;
    }

    /**
     * A null answer from the SDK reaches the callback as null, never as a wrapper around null.
     */
    public static void resolve(Context context, String facebookAppId, Callback callback) {
        AppLinkData.fetchDeferredAppLinkData(context, facebookAppId,
                data -> callback.onAppLinkFetched(data == null ? null : new AppLinkFetcher(data)));
    }

    /**
     * The getters read the wrapped data. resolve only builds an instance from non-null data, so
     * data is never null here.
     */
    public Uri getTargetUri() {
        return data.getTargetUri();
    }

    public Bundle getArgumentBundle() {
        return data.getArgumentBundle();
    }

    public JSONObject getAppLinkData() {
        return data.getAppLinkData();
    }

    public String getRef() {
        return data.getRef();
    }
}
