/*
 * Fills an insertion-ordered map in the constructor with the package, version, os, language, time
 * zone and account id values read at that moment. getPublicParameters returns that same map.
 */
package d0;

import java.util.LinkedHashMap;
import java.util.Map;

import e0.AppInitGuard;
import e0.UserSession;

/**
 * The parameters that describe the app, device and account in requests that carry them.
 */
public class PublicParameters {
    private final Map<String, Object> publicParameters = new LinkedHashMap<>();

    public PublicParameters() {
        publicParameters.put("package", AppInitGuard.getPackageName());
        publicParameters.put("version", AppInitGuard.getVersionName());
        // The system name and version are joined with a hyphen into one value.
        publicParameters.put("os", AppInitGuard.osName() + "-" + AppInitGuard.osVersion());
        publicParameters.put("language", AppInitGuard.getLanguageAndCountryCode());
        publicParameters.put("time_zone", AppInitGuard.getTimeZone());
        // The account id is read when the object is built, so a later sign-in needs a new
        // instance.
        publicParameters.put("account_id", UserSession.getUserId());
    }

    public Map<String, Object> getPublicParameters() {
        return publicParameters;
    }
}
