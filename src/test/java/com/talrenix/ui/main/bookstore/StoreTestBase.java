package com.talrenix.ui.main.bookstore;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import api.ApiConfig;
import fendalin.server.StandInServer;

/** The stand-in server for the store's tests, and what they read off the screen. */
public abstract class StoreTestBase {
    /** The main screen as the app starts it, on its Discover tab (the first run of an install opens it). */
    static ActivityController<MainActivity> main;

    static Activity openDiscover() throws Exception {
        // The app-wide double-tap guard (util.FastClickGuard) still holds the last tap of an earlier test.
        java.lang.reflect.Field last = util.FastClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        com.talrenix.fendalin.AppStart.freshProcess();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Activity main = StoreTestBase.main.get();
        assertTrue(main.findViewById(R.id.main_tab1).findViewById(R.id.titleView).isSelected());
        return main;
    }

    @Before
    public void startServer() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stopServer() {
        if (main != null) {
            main.pause().stop().destroy(); // a new main screen starts from no tab shown
            main = null;
        }
        StandInServer.stop();
    }

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // runs the refresh layout's animations too
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** The texts of the shown text views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Rows a list holds (laid out or not). */
    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
