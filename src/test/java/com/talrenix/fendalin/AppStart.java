package com.talrenix.fendalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One start of the app as the user makes it: the manifest's launcher is started and its window
 * gets focus (as on a device), the main looper
 * runs its timers (100 ms steps) while requests go to the network, and each activity started is
 * started in turn, until one starts none and has settled. close() is the user leaving the app.
 */
public final class AppStart {
    /**
     * In start order; close() ends them in reverse.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * What a new process starts without: requests an earlier test left in flight (their answers
     * never delivered), the tab index an earlier main screen left behind, the activities an earlier
     * test left open (a reader open keeps a link from opening its book), and the link state (books
     * already read from a link) that DeepLinkManager read from an earlier test's prefs.
     */
    public static void freshProcess() throws Exception {
        // No activity is current or open in the reader after this.
        for (String name : new String[] {"currentActivity", "readerActivity"}) {
            java.lang.reflect.Field activity = util.AppContextProvider.class.getDeclaredField(name);
            activity.setAccessible(true);
            activity.set(null, new java.lang.ref.WeakReference<>(null));
        }
        java.lang.reflect.Field started = util.AppContextProvider.class.getDeclaredField("startedActivities");
        started.setAccessible(true);
        started.set(null, 0);
        java.lang.reflect.Constructor<app.deeplink.DeepLinkManager> create = app.deeplink.DeepLinkManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        // Only its default field values are used, so it is taken off util.EventBus.
        app.deeplink.DeepLinkManager fresh = create.newInstance();
        util.EventBus.unregister(fresh);
        for (java.lang.reflect.Field field : app.deeplink.DeepLinkManager.class.getDeclaredFields()) {
            // Static fields are skipped. The singleton is reset in place, so anything holding
            // getInstance() keeps the same object.
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(app.deeplink.DeepLinkManager.getInstance(), field.get(fresh));
            }
        }
        java.lang.reflect.Field running = c0.RequestGuard.class.getDeclaredField("running");
        running.setAccessible(true);
        // Cleared while holding the guard instance's monitor.
        synchronized (c0.RequestGuard.getInstance()) {
            ((java.util.Set<?>) running.get(c0.RequestGuard.getInstance())).clear();
        }
        tab.TabConfig.currentIndex = -1;
    }

    public static AppStart launch() throws Exception {
        return launch(null);
    }

    /** A start from a link (data null: from the launcher icon). */
    @SuppressWarnings("unchecked")
    public static AppStart launch(android.net.Uri data) throws Exception {
        freshProcess();
        AppStart start = new AppStart();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry. setData(null) is a start from the icon.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setData(data);
        // A chain of more than 5 started activities stops at the fifth.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // windowFocusChanged(true) gives the window focus, as on a device.
            start.started.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
            Activity activity = start.last();
            intent = null;
            // Settled: nothing was scheduled on the main looper for 25 steps in a row (no timer
            // pending, no answer arriving from the network).
            for (int i = 0, idle = 0; i < 150 && intent == null && idle < 25; i++) {
                // At most 150 steps of 100 ms (15 s of looper time). The loop stops early on a
                // newly started activity or after 25 idle steps (2.5 s).
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // A real pause lets answers from network threads arrive.
                Thread.sleep(20);
                // Only activities started by this one are followed.
                intent = shadowOf(activity).getNextStartedActivity();
                // A next scheduled time of zero means nothing is pending on the main looper.
                idle = Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()) ? idle + 1 : 0;
            }
        }
        return start;
    }

    /** The activity this start ended on. */
    public Activity last() {
        // launch always adds at least one controller, since the first intent is never null.
        return started.get(started.size() - 1).get();
    }

    public void close() {
        // Newest first, like leaving through the back stack.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }
}
