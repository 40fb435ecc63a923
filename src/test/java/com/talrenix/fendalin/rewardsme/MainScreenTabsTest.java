package com.talrenix.fendalin.rewardsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;

import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import e0.UserSession;

/** Issues 14 and 15 from the main screen: its Rewards tab checks in, its Me tab shows the guest and the bonus. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTabsTest extends TabTestBase {

    @Test
    public void rewardsTabChecksInOnceAndTheMeTabShowsTheGuestsBonus() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tap(main, main.getString(R.string.tab_rewards));
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("GetTaskCoin") != null));

        tap(main, main.getString(R.string.tab_me));
        assertTrue(waitFor(() -> "10".equals(text(main, R.id.profile_tv_bonus))));
        assertEquals("Guest " + UserSession.getUserId(), text(main, R.id.tv_nickname));

        tap(main, main.getString(R.string.tab_rewards));
        settle(300);
        tap(main, main.getString(R.string.tab_me));
        assertTrue(waitFor(() -> !TextUtils.isEmpty(text(main, R.id.profile_tv_bonus))));
        assertEquals("10", text(main, R.id.profile_tv_bonus));
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile_tv_bonus).getVisibility());

        // Unfinished tasks open their screens: a book to add on Discover, reading on Library.
        main.findViewById(R.id.main_tab2).performClick();
        assertTrue(waitFor(() -> task(main, R.id.rv_novice_task, "Add a book to your library") != null));
        task(main, R.id.rv_novice_task, "Add a book to your library").performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.main_tab1).findViewById(R.id.titleView).isSelected()));
        main.findViewById(R.id.main_tab2).performClick();
        assertTrue(waitFor(() -> task(main, R.id.rv_daily_task, "Read for 10 minutes") != null));
        task(main, R.id.rv_daily_task, "Read for 10 minutes").performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.main_tab0).findViewById(R.id.titleView).isSelected()));
    }

    /** A history entry without a book is dropped, and no page offers a prompt for it. */
    @Test
    public void aHistoryEntryWithoutABookOffersNoPrompt() throws Exception {
        com.github.landerix.database.table.ReadHistory entry = new com.github.landerix.database.table.ReadHistory();
        entry.bookId = "";
        entry.readTime = System.currentTimeMillis();
        entry.save();
        MainActivity main = open(MainActivity.class, null);
        assertTrue(waitFor(() -> com.github.landerix.database.DataBaseManager.getInstance().getReadHistory().isEmpty()));
        assertTrue(waitFor(() -> { // the Discover page, once it is there, scrolled
            View discover = main.findViewById(R.id.scroller_layout);
            if (discover != null) discover.scrollBy(0, 200);
            return discover != null && discover.getScrollY() > 0;
        }));
        settle(300);
        assertEquals(View.GONE, main.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.history_layout).getVisibility());
    }

    /** The action button of the task named taskName in the shown list listId, null while not shown. */
    private static View task(MainActivity main, int listId, String taskName) {
        android.view.ViewGroup list = main.findViewById(listId);
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            if (taskName.equals(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_task_name)).getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.tv_status);
            }
        }
        return null;
    }
}
