/*
 * Opens ReadActivity on book 1U1001 against StandInServer in the scroll page mode and reads
 * chapter text from the scroll list's view holders. Position 0 of that list is the head page and
 * position n a chapter's index, so scrollTo and chapterText take chapter indexes. awaitText idles
 * the main looper for up to ten seconds until a position's text begins as expected. The tests
 * cover the first two chapters, the lock page of a paid chapter for a signed-in user, and a list
 * that grows when the server's catalog is longer than the saved one.
 */
package com.talrenix.reader.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import api.ApiConfig;
import com.talrenix.service.FailRechargeOrderServiceTest;
import y6.ApiPaths;
import fendalin.server.StandInServer;

/** The reader opens a book, loads its catalog, shows the first chapter's text and scrolls on to the next. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // Every helper reads read_scroll_list, so the scroll page mode is set before any reader is
        // built.
        settings.ReadSettings.getInstance().setPageAnimMode(com.github.landerix.enumclz.PageAnimMode.SCROLL);
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void opensBookAndShowsFirstChapter() throws Exception {
        BookInfo book = new BookInfo();
        book.book_id = "1U1001";
        book.title = "The Lighthouse Keeper's Daughter";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra(ReadActivity.bookKey, book);
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        awaitText(activity, 1, "The wind had been rising since noon");

        scrollTo(activity, 2);
        awaitText(activity, 2, "He knocked three times");
    }

    /** The lock page in the scroll mode: the first paid chapter's item asks CHECK_CHAPTER_NEED_PAY and shows its lock page. */
    @Test
    public void paidChapterShowsItsLockPage() throws Exception {
        // Signs in as 900001 so the paid chapter is checked for a known account.
        FailRechargeOrderServiceTest.signIn("900001");
        BookInfo book = new BookInfo();
        book.book_id = "1U1001";
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra(ReadActivity.bookKey, book)).setup().get();
        // Waiting for chapter 1 first means the catalog is loaded before scrolling to position 3.
        awaitText(activity, 1, "The wind had been rising since noon");
        scrollTo(activity, 3);
        FailRechargeOrderServiceTest.await(() -> {
            RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.read_scroll_list)).findViewHolderForAdapterPosition(3);
            return holder != null && holder.itemView.findViewById(R.id.read_pay_view).isShown();
        });
        // StandInServer's call log must hold a CHECK_CHAPTER_NEED_PAY call whose chapter_id is
        // 1U1001-03.
        assertTrue(StandInServer.calls(ApiPaths.CHECK_CHAPTER_NEED_PAY).stream().anyMatch(c -> "1U1001-03".equals(c.get("chapter_id"))));
        // Only the opening lines are shown, and nothing was bought.
        String shown = chapterText(activity, 3);
        // The shown text is passed as the message, so a failure prints it; it must be non-empty
        // and at most 60 characters.
        assertTrue(shown, !shown.isEmpty() && shown.length() <= 60);
        // The coin balance reads 300 after the lock page, checked as the sign that no chapter was
        // bought.
        assertEquals(300, FailRechargeOrderServiceTest.coins());
    }

    /** A saved catalog that the server's has outgrown: the open list grows by each new chapter, and says so. */
    @Test
    public void aLongerCatalogGrowsTheOpenList() throws Exception {
        BookInfo book = new BookInfo();
        book.book_id = "1U1001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra(ReadActivity.bookKey, book);
        // The first reader run saves the catalog; it is destroyed once chapter 1 shows.
        org.robolectric.android.controller.ActivityController<ReadActivity> first = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        awaitText(first.get(), 1, "The wind had been rising since noon");
        first.pause().stop().destroy();
        // Deleting every saved chapter with index above 2 leaves a saved catalog shorter than the
        // server's.
        for (com.github.landerix.database.table.BookChapter saved : cache.ChapterCache.get().getChapters("1U1001")) {
            if (saved.getIndex() > 2) saved.delete();
        }

        // Only create runs here, so the observer below is registered before start and resume load
        // the server's catalog.
        org.robolectric.android.controller.ActivityController<ReadActivity> second = Robolectric.buildActivity(ReadActivity.class, intent).create();
        RecyclerView.Adapter<?> list = ((RecyclerView) second.get().findViewById(R.id.read_scroll_list)).getAdapter();
        // announced follows what the adapter reports: it starts at the count after create,
        // onChanged resets it to the full count, and range inserts and removals add and subtract.
        int[] announced = {list.getItemCount()};
        list.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { announced[0] = list.getItemCount(); }
            @Override public void onItemRangeInserted(int start, int count) { announced[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { announced[0] -= count; }
        });
        second.start().resume().visible();
        FailRechargeOrderServiceTest.await(() -> list.getItemCount() == 7); // the head page and six chapters
        // announced reaching 7 shows observers were told of every added item, not only that the
        // final count is 7.
        assertEquals(7, announced[0]);
    }

    /** Scrolls the scroll mode's list to this position (a chapter's index; 0 is the head page). */
    public static void scrollTo(ReadActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.read_scroll_list)).scrollToPosition(position);
    }

    /** The text the scroll mode's list shows at this position, "" while it is not laid out. */
    public static String chapterText(ReadActivity activity, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.read_scroll_list))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tv_chapter_content)).getText().toString();
    }

    public static void awaitText(ReadActivity activity, int position, String start) throws InterruptedException {
        // A fixed 10-second deadline bounds the wait.
        long end = System.currentTimeMillis() + 10_000;
        // Each pass idles the main looper and sleeps 10 ms, giving background loads time to post
        // their results.
        while (!chapterText(activity, position).startsWith(start) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The check is repeated after the loop with the shown text as its message, so a timeout
        // fails with what was on screen.
        assertTrue(chapterText(activity, position), chapterText(activity, position).startsWith(start));
    }
}
