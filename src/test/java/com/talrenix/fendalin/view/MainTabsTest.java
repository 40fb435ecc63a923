package com.talrenix.fendalin.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talrenix.fendalin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import api.ApiConfig;
import fendalin.server.StandInServer;

/**
 * The main screen's first tab: Discover on the first run of a new install, Library on the next
 * start. MainActivity is looked up by name while it is still out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Starts the main screen and tells whether the tab tabId is the selected one, then closes it. */
    @SuppressWarnings("unchecked")
    private static boolean startsOnTab(int tabId) throws Exception {
        Class<? extends Activity> main = (Class<? extends Activity>)
                Class.forName("com.talrenix.fendalin.view.actvitity.MainActivity");
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(main, new Intent(RuntimeEnvironment.getApplication(), main)).setup();
        boolean selected = controller.get().findViewById(tabId).findViewById(R.id.titleView).isSelected();
        controller.pause().stop().destroy();
        return selected;
    }

    @Test
    public void firstRunOpensDiscoverAndTheNextStartLibrary() throws Exception {
        assertTrue(startsOnTab(R.id.main_tab1));
        assertTrue(startsOnTab(R.id.main_tab0));
    }
}
