/*
 * Tracks activities through lifecycle callbacks installed by register, then answers from that
 * static state. A counter of started activities serves isInBackground, a weak reference holds the
 * latest created or resumed activity, and another holds the reader screen, whose launch extra
 * gives the open book's id. Until register runs, nothing is tracked. The context, string and
 * thread helpers delegate to AppContextHolder and a main-looper Handler.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.github.landerix.database.table.BookInfo;

import java.lang.ref.WeakReference;

import common.AppContextHolder;

/**
 * Gives out the application context, the main thread and whether the app is in the foreground.
 */
public final class AppContextProvider {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Rises on each start and falls on each stop, so it counts activities between onStart and
     * onStop.
     */
    private static int startedActivities;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * The reader is matched by this class name, so if that class is renamed the reader is never
     * recorded.
     */
    private static final String READER = "com.talrenix.reader.reading.ReadActivity";
    private static WeakReference<Activity> readerActivity = new WeakReference<>(null);

    private AppContextProvider() {
    }

    /** Counts the started activities, so that isInBackground knows when none is visible. */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Also set on creation, so a new activity is current before it resumes.
                currentActivity = new WeakReference<>(activity);
                if (READER.equals(activity.getClass().getName())) {
                    readerActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one held, so destroying an older
                // activity leaves the reference alone.
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
                if (readerActivity.get() == activity) {
                    readerActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static Context context() {
        return AppContextHolder.getContext();
    }

    public static String getString(int resId) {
        return AppContextHolder.getString(resId);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /** The activity created or resumed last that is not destroyed yet, or null. */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static boolean isInBackground() {
        return startedActivities <= 0;
    }

    /** Whether the reader screen is open. */
    public static boolean isReaderOpen() {
        return readerActivity.get() != null;
    }

    /** The id of the book open in the reader, or "" when the reader is not open. */
    public static String getLastReadBookId() {
        Activity reader = readerActivity.get();
        if (reader == null) {
            return "";
        }
        // A reader started without a "bookKey" BookInfo, or with one lacking a book id, gives "".
        BookInfo book = reader.getIntent().getParcelableExtra("bookKey");
        return book == null || book.book_id == null ? "" : book.book_id;
    }

    /** Whether the reader is open on the book bookId. */
    public static boolean isReadingBook(String bookId) {
        // A null bookId never matches, since equals is called on the returned id, which is never
        // null.
        return isReaderOpen() && getLastReadBookId().equals(bookId);
    }
}
