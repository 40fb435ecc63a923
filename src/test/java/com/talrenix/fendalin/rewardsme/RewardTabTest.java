/*
 * Exercises RewardActivity against StandInServer after the guest login from TabTestBase: the daily
 * check-in, claiming a finished task, an unfinished task that leads to a top-up, and the rules
 * link. openRewards opens the page and waits for the daily task list, row finds a task row by its
 * name, and coinDialogText reads the amount from the dialog tagged "GetTaskCoin". Bonus totals are
 * cross-checked by hosting a new ProfileFragment, which loads its own answer from the server.
 */
package com.talrenix.fendalin.rewardsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.RewardActivity;
import com.talrenix.fendalin.view.actvitity.WebActivity;
import com.talrenix.fendalin.view.fragment.ProfileFragment;
import com.talrenix.ui.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import e0.UserSession;
import j0.BookDeleter;

/** The Rewards page (RewardActivity hosting RewardFragment) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RewardTabTest extends TabTestBase {

    /** The Me tab, once it shows the server's answer (its bonus text is set). */
    private HostActivity openMeTab() throws InterruptedException {
        HostActivity me = host(new ProfileFragment());
        waitFor(() -> !android.text.TextUtils.isEmpty(text(me, R.id.profile_tv_bonus)));
        return me;
    }

    private RewardActivity openRewards(String bookId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class);
        // Without a bookId the extra is left out, which opens the general rewards page.
        if (bookId != null) {
            intent.putExtra("bookId", bookId);
        }
        RewardActivity rewards = open(RewardActivity.class, intent);
        // The daily "Read for 10 minutes" row marks the task list as loaded; the wait's result is
        // not checked here.
        waitFor(() -> row(rewards, R.id.rv_daily_task, "Read for 10 minutes") != null);
        return rewards;
    }

    /** The task row whose name is taskName in the list listId, null while not shown. */
    private static View row(FragmentActivity activity, int listId, String taskName) {
        RecyclerView list = activity.findViewById(listId);
        // Only children the RecyclerView has currently bound are searched, so a row outside them
        // yields null just like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (taskName.equals(((TextView) row.findViewById(R.id.tv_task_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String coinDialogText(FragmentActivity activity) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("GetTaskCoin") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GetTaskCoin");
        // The wait's result is ignored; assertNotNull makes a missing dialog fail as an assertion
        // instead of a NullPointerException.
        assertNotNull(dialog);
        return ((TextView) dialog.getView().findViewById(R.id.tv_coin)).getText().toString();
    }

    @Test
    public void checkInAddsTodaysBonusOnceAndTheMeTabAgrees() throws Exception {
        RewardActivity first = openRewards(null);
        // The first opening of the day checks in, and the dialog reads "+10 Bonus".
        assertEquals("+10 Bonus", coinDialogText(first));
        RecyclerView grid = first.findViewById(R.id.rv_check);
        // The week grid always has 7 cells, and the first one carries the check mark after today's
        // check-in.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.img_check).getVisibility());
        assertEquals("10", text(openMeTab(), R.id.profile_tv_bonus));

        RewardActivity again = openRewards(null);
        // A second opening on the same day shows no coin dialog, and the Me tab still reads 10, so
        // the check-in was counted once.
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("GetTaskCoin"));
        assertEquals("10", text(openMeTab(), R.id.profile_tv_bonus));
    }

    @Test
    public void claimingAFinishedTaskAddsItsCoins() throws Exception {
        BookInfo book = new BookInfo();
        book.book_id = "1U1001";
        // Adding a book to the guest's library finishes the novice task before the page loads, so
        // its row offers a claim.
        BookDeleter.Companion.getInstance().addBook(book, UserSession.getUserId());
        RewardActivity rewards = openRewards(null);
        assertEquals("+10 Bonus", coinDialogText(rewards));
        ((DialogFragment) rewards.getSupportFragmentManager().findFragmentByTag("GetTaskCoin")).getView()
                .findViewById(R.id.tv_ok).performClick();
        // The check-in dialog must be gone first, or the next coinDialogText would read its "+10"
        // under the same tag.
        assertTrue(waitFor(() -> rewards.getSupportFragmentManager().findFragmentByTag("GetTaskCoin") == null));

        row(rewards, R.id.rv_novice_task, "Add a book to your library").findViewById(R.id.tv_status).performClick();
        assertEquals("+30 Bonus", coinDialogText(rewards));
        // 10 for today's check-in, 30 for the task; the list now shows it claimed.
        assertTrue(waitFor(() -> "Done".equals(((TextView) row(rewards, R.id.rv_novice_task,
                "Add a book to your library").findViewById(R.id.tv_status)).getText().toString())));
        assertEquals("40", text(openMeTab(), R.id.profile_tv_bonus));
    }

    @Test
    public void unfinishedTaskOfTheBooksRewardPageOpensTheTopUpForThatBook() throws Exception {
        RewardActivity rewards = openRewards("1U1002");
        // "First top-up" is unfinished, so tapping its status starts PayActivity instead of
        // claiming, carrying the task id "daily_recharge" and the page's bookId "1U1002".
        row(rewards, R.id.rv_daily_task, "First top-up").findViewById(R.id.tv_status).performClick();

        Intent next = shadowOf(rewards).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("daily_recharge", next.getStringExtra("taskId"));
        assertEquals("1U1002", next.getStringExtra("bookId"));
    }

    @Test
    public void rulesOpenAsAWebPage() throws Exception {
        RewardActivity rewards = openRewards(null);
        rewards.findViewById(R.id.reward_tv_rules).performClick();
        // The rules open as a dialog tagged "rewardRules", and its link text is tapped inside the
        // dialog's window.
        waitFor(() -> rewards.getSupportFragmentManager().findFragmentByTag("rewardRules") != null);
        DialogFragment rules = (DialogFragment) rewards.getSupportFragmentManager().findFragmentByTag("rewardRules");
        tap(rules.getDialog().getWindow().getDecorView(), rewards.getString(R.string.reward_rules_link));

        Intent next = shadowOf(rewards).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The URL is built from ApiConfig.baseUrl, which the setup pointed at StandInServer.
        assertEquals(api.ApiConfig.baseUrl + "reward_rules.html", next.getStringExtra("url"));
    }
}
