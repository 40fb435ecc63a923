package com.talrenix.fendalin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import e0.UserSession;
import fendalin.server.StandInServer;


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
        // ApiConfig takes whatever base URL the server reports. It must be set before the first
        // launch makes any request.
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        try {
            launch("first start");
            // The second launch runs in the same Application and process, so it starts from
            // whatever state the first one stored.
            launch("second start");
        } finally {
            // Stops the server even when a launch throws.
            StandInServer.stop();
        }
    }

    private static void launch(String label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== " + label + ": launcher " + (intent == null ? "none in the manifest" : intent.getComponent().getClassName()));
        if (intent == null) {
            return;
        }
        AppStart start = AppStart.launch();
        for (ActivityController<? extends Activity> controller : start.started) {
            System.out.println("   started " + controller.get().getClass().getName());
        }
        Activity activity = start.last();
        // An empty user id is printed as "none", meaning no account existed by the end of the
        // start.
        System.out.println("   account: " + (UserSession.getUserId().isEmpty() ? "none" : UserSession.getUserId()));
        System.out.println("   activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        List<String> selected = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, selected, false);
        System.out.println("   tab selected: " + (selected.isEmpty() ? "none" : String.join(", ", selected)));
        System.out.println("   visible texts: " + texts);
        start.close();
    }

    /**
     * Stops at views that are not shown, and isShown is false when any ancestor is hidden. Once
     * inTab is set it stays true for the whole subtree, so a selected text anywhere below a
     * ToolBar counts as a tab title.
     */
    private static void collect(View view, List<String> texts, List<String> selected, boolean inTab) {
        if (!view.isShown()) {
            return;
        }
        // Matches by simple class name, so any class named ToolBar counts, whatever its package.
        inTab |= view.getClass().getSimpleName().equals("ToolBar");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            texts.add(text);
            if (inTab && view.isSelected()) {
                selected.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, selected, inTab);
            }
        }
    }
}
