package com.talrenix.fendalin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiConfig;
import fendalin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README "Start the program"); not part of the test suite (its name does not
 * end in Test). Runs the stand-in server, starts the manifest's launcher under Robolectric twice (a
 * new install, then a second start), lets the splash run its timers, follows each started activity
 * and prints the screen it ends on: activity, selected tab and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        try {
            launch("first start");
            launch("second start");
        } finally {
            StandInServer.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static void launch(String label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== " + label + ": launcher " + (intent == null ? "none in the manifest" : intent.getComponent().getClassName()));
        if (intent == null) {
            return;
        }
        Activity activity = null;
        // Each started activity is followed until none is started any more (the splash finishes into
        // MainActivity); the splash's timers run on the main looper, its requests on the network.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> cls;
            try {
                cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("   " + intent.getComponent().getClassName() + " is not in the build yet (build/excluded-sources.txt)");
                return;
            }
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("   started " + cls.getName());
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("   activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        List<String> selected = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, selected);
        System.out.println("   tab selected: " + (selected.isEmpty() ? "none" : String.join(", ", selected)));
        System.out.println("   visible texts: " + texts);
    }

    private static void collect(View view, List<String> texts, List<String> selected) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            texts.add(text);
            if (view.isSelected() && view.getParent() instanceof View
                    && ((View) view.getParent()).getClass().getSimpleName().equals("ToolBar")) {
                selected.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, selected);
            }
        }
    }
}
