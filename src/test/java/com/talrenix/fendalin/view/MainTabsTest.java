package com.talrenix.fendalin.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrenix.fendalin.AppStart;
import com.talrenix.fendalin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.service.FailRechargeOrderServiceTest;

import api.ApiConfig;
import e0.AppInitGuard;
import fendalin.server.StandInServer;
import util.PrefsStore;

/** The main screen's first tab, Discover on the first run of a new install, Library on the next start. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server on a free port, and the base URL is set before the app
        // launches.
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static boolean selected(Activity main, int tabId) {
        // A tab's selection shows as the selected state of its titleView.
        return main.findViewById(tabId).findViewById(R.id.titleView).isSelected();
    }

    /** Whether a shown TextView under view reads text. */
    public static boolean shows(View view, String text) {
        // If a view is not shown, none of its children are either, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return false;
        }
        // contentEquals compares characters, so styled or spanned text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstRunShowsDiscoverWithTheStoresContent() throws Exception {
        AppStart start = AppStart.launch();
        assertTrue(selected(start.last(), R.id.main_tab1));
        // The server's store page "Home": its first module and a book of it.
        View content = start.last().findViewById(R.id.frame_layout);
        assertTrue(shows(content, "Featured"));
        assertTrue(shows(content, "Midnight Contract"));
        start.close();
    }

    @Test
    public void secondStartShowsLibrary() throws Exception {
        // The first launch, once closed, makes the next launch a second start.
        AppStart.launch().close();
        AppStart second = AppStart.launch();
        assertTrue(selected(second.last(), R.id.main_tab0));
        // Rewards as the first tab tapped shows its check-in week.
        second.last().findViewById(R.id.main_tab2).performClick();
        RecyclerView week = second.last().findViewById(R.id.rv_check);
        // Seven days in the adapter and at least one child laid out means the week is actually
        // drawn.
        FailRechargeOrderServiceTest.await(() -> week.getAdapter() != null && week.getAdapter().getItemCount() == 7 && week.getChildCount() > 0);
        second.close();
    }

    /** A pending guest-merge link is offered by the main screen once it is shown. */
    @Test
    public void pendingMergeLinkShowsTheMergeDialog() throws Exception {
        // Stored before launch so the main screen finds the link once it is shown. destProductId
        // is this app's own product id, so the link is addressed to it.
        PrefsStore.putString("deep_link_uri", "fendalin://merge?src_account=900001&merge_code=m1&srcAppName=Old&destProductId="
                + AppInitGuard.getProductId() + "&coins=300&bonus=0");
        AppStart start = AppStart.launch();
        assertTrue(((FragmentActivity) start.last()).getSupportFragmentManager().findFragmentByTag("mergeAccount") != null);
        start.close();
    }
}
