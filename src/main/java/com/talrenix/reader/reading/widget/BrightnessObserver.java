/*
 * Watches the system screen-brightness settings and forwards each change to the listener passed in
 * with the host activity. One shared ContentObserver is registered on three settings URIs when the
 * lifecycle owner starts, and removed when it is destroyed. Neither step runs unless this instance
 * is added as an observer of a Lifecycle. The listener receives the URI that changed, or null when
 * the platform calls the single-argument callback.
 */
package com.talrenix.reader.reading.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class BrightnessObserver implements LifecycleObserver {
    private final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * Looked up by a raw key string rather than a Settings constant.
     */
    private final Uri brightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    private OnBrightnessChangedListener listener;
    private Activity activity;

    public BrightnessObserver(Activity activity, OnBrightnessChangedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Created during field initialisation, so the Handler is bound to the looper of the thread
     * that constructs this object, and change callbacks are delivered on that thread.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Routes the older callback into the two-argument one with a null URI, so the listener
            // has a single entry point.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            listener.onBrightnessChanged(selfChange, uri);
        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void registerBrightObserver() {
        try {
            if (brightnessObserver != null) {
                ContentResolver cr = activity.getContentResolver();
                // Unregistering first stops repeated ON_START events, across stop and start
                // cycles, from stacking duplicate registrations of the same observer.
                cr.unregisterContentObserver(brightnessObserver);
                cr.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                cr.registerContentObserver(brightnessUri, false, brightnessObserver);
                cr.registerContentObserver(brightnessAdjUri, false, brightnessObserver);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void unregisterBrightObserver() {
        try {
            if (brightnessObserver != null) {
                // Only ON_DESTROY removes the observer, so changes are still delivered while the
                // activity is stopped.
                activity.getContentResolver().unregisterContentObserver(brightnessObserver);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public interface OnBrightnessChangedListener {
        void onBrightnessChanged(boolean selfChange, Uri uri);
    }
}
