package com.talrenix.fendalin.rewardsme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendalin.baselibrary.fragment.CustomFragment;
import com.fendalin.baselibrary.fragment.CustomFragmentActivity;
import com.talrenix.fendalin.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talrenix.fendalin.view.actvitity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiConfig;
import e0.UserSession;
import fendalin.server.StandInServer;
import user.UserManager;

/**
 * Shared by the Rewards, Me tab and account tests: the stand-in server, a guest login, the Google
 * sign-in stand-in, and a plain host activity for a tab fragment (until MainActivity is in the build).
 * Its shown/tap find an entry by the word a user reads and tap it through the window (other tests use them too).
 */
public abstract class TabTestBase {
    /** Hosts one tab fragment the way the main screen does (fragmentHelper().pushFragment). */
    public static class HostActivity extends CustomFragmentActivity {
        /**
         * Handed to onCreate through a static because the framework constructs the activity;
         * host() sets it just before each open.
         */
        static CustomFragment next;
        CustomFragment tab;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the window and any views made there use the app theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            tab = next;
            fragmentHelper().pushFragment(tab, container);
        }
    }

    @Before
    public void startServerAndLogInAsGuest() throws Exception {
        // Runs before the server starts and the guest logs in, so each test begins from the state
        // AppStart.freshProcess gives.
        com.talrenix.fendalin.AppStart.freshProcess();
        // Port 0 lets the system pick a free port; baseUrl() is only read after start.
        StandInServer.start(0);
        // Must come before login() so the login request goes to this test's server.
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        UserManager.getInstance().login();
        // Login finishes in the background; a non-empty token marks it done. The result is not
        // checked, so after 10 s setup goes on regardless.
        waitFor(() -> !TextUtils.isEmpty(UserSession.getToken()));
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stopServer() {
        // Destroyed pages leave the event bus, so the next test's posts do not reach them.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        StandInServer.stop();
        // Clears the account googleSignIn may have set, so a later googleSignIn(null) finds none
        // and is cancelled.
        GoogleSignIn.setAccountForTest(null, null, null, null, null, null);
    }

    /** Opens a screen as the system would (created, started, resumed and visible). */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The screen the activity started last, opened. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openNext(Activity from, Class<T> screen) {
        // Takes the intent off the queue, so it is opened only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Signs in with the Google stand-in (test-set account, or none: cancelled) on the login screen. */
    protected LoginActivity googleSignIn(String name) throws InterruptedException {
        if (name != null) {
            // The id comes from the name's hash, e.g. "g-" followed by name.hashCode(), so the
            // same name always gives the same account id.
            GoogleSignIn.setAccountForTest("g-" + name.hashCode(), "reader@example.com", name, name, "", null);
        }
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, login.getString(R.string.login_google));
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The test answers the sign-in request itself: RESULT_OK when an account was set,
        // RESULT_CANCELED when name is null.
        shadowOf(login).receiveResult(signIn.intent, name == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent(signIn.intent));
        waitFor(() -> login.isFinishing());
        // Runs what finishing the login screen posted to the main looper.
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** Runs the main looper until the condition holds (at most 10 s); false when it never did. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idling runs posted main-thread work; the 10 ms sleep lets background threads such as
        // network calls get on between checks.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper for ms milliseconds (answers that should not change anything arrive). */
    protected static void settle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    protected HostActivity host(CustomFragment fragment) {
        // Must be set before open(), since onCreate reads it.
        HostActivity.next = fragment;
        return open(HostActivity.class, null);
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The one view shown under root whose text is word, as a user reads it on the screen. */
    public static TextView shown(View root, String word) {
        List<TextView> found = new ArrayList<>();
        collect(root, word, found);
        assertEquals("shown views reading \"" + word + "\"", 1, found.size());
        return found.get(0);
    }

    private static void collect(View view, String word, List<TextView> found) {
        // Only visible, laid-out views with a non-zero size count, so a hidden or zero-sized view
        // with the same text is not a second match. Text must match exactly.
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && word.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), word, found);
            }
        }
    }

    /** Taps the shown entry reading word on the activity's screen. */
    public static void tap(Activity activity, String word) {
        tap(activity.getWindow().getDecorView(), word);
    }

    /** Taps the one shown entry under root reading word: a text a tap acts on (it or a row holding it takes taps). */
    public static void tap(View root, String word) {
        List<TextView> found = new ArrayList<>();
        collect(root, word, found);
        // Drops texts for which neither the text nor any view above it takes clicks; the walk
        // stops at the first parent that is not a View.
        found.removeIf(text -> {
            for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return false;
            }
            return true;
        });
        assertEquals("shown entries reading \"" + word + "\"", 1, found.size());
        tap(root, found.get(0));
    }

    /** A finger's tap at the middle of target, given to root as the window does (what lies on top gets it). */
    public static void tap(View root, View target) {
        // Scrolled into sight first, as a user scrolls to an entry below the screen's edge.
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        // In root's coordinates, since root receives the event. E.g. a 200x50 target at window
        // (100, 400) under a root at (0, 0) is tapped at (200, 425).
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap, well under the long-press timeout.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A View's click on ACTION_UP is posted to the looper, so it has to be run here.
        ShadowLooper.idleMainLooper();
    }
}
