// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook Android SDK). Events are written to
// the Android log (tag "AppEventsLogger") instead of being sent to Facebook.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    /** Logs the app's activation when the SDK logs automatic events. */
    public static void activateApp(Application application) {
        if (FacebookSdk.logsAutomaticEvents()) {
            newLogger(application).logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, null);
        }
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, packageName + " " + eventName + " " + describe(parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, packageName + " " + eventName + " value=" + valueToSum + " " + describe(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        // A null currency throws here, while the SDK reports a null amount or currency as a
        // developer error and logs no purchase.
        Log.i(TAG, packageName + " fb_mobile_purchase " + purchaseAmount + " " + currency.getCurrencyCode()
                + " " + describe(parameters));
    }

    private static String describe(Bundle parameters) {
        if (parameters == null) {
            return "{}";
        }
        StringBuilder text = new StringBuilder("{");
        for (String key : parameters.keySet()) {
            if (text.length() > 1) text.append(", ");
            text.append(key).append('=').append(parameters.get(key));
        }
        return text.append('}').toString();
    }
}
