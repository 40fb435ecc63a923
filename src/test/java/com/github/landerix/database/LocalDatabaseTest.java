/*
 * Runs the app's table classes against the database under Robolectric and checks the query paths
 * the app's jobs use. The paths covered are failed recharge orders found, marked and deleted by
 * order number, and shelf books read back per user newest first. They also cover chapter downloads
 * queued and removed by URL, a chapter catalog keeping prices, read history kept one row per book,
 * and guest read-time rows moved to a user then deleted. Each test saves its own rows and reads
 * them back through the same static helpers or SQLite queries.
 */
package com.github.landerix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.BookInfo_Table;
import com.github.landerix.database.table.ChapterDownloadInfo;
import com.github.landerix.database.table.ReadHistory;
import com.github.landerix.database.table.ReadTimeRecord;
import com.github.landerix.database.table.ReadTimeRecord_Table;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.database.table.RechargeFailOrder_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The local database as the app's jobs use it; the application start has set it up. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * Builds an order with fixed fields; only the order number and book position vary between
     * calls.
     */
    private static RechargeFailOrder order(String orderNo, int bookPosition) {
        // Filled the way GooglePay.saveRechargeOrder fills it.
        RechargeFailOrder vo = new RechargeFailOrder();
        vo.uId = "u1";
        vo.orderNo = orderNo;
        vo.tradeNo = "GPA.3312";
        vo.token = "purchase-token";
        vo.fee = "US$0.99";
        vo.countryCode = "US";
        vo.billNo = "GPA.3312";
        vo.productId = "coins_100";
        vo.sign = "digest";
        vo.itemId = "1U42";
        vo.topUpSource = "reader";
        vo.bookModule = "";
        vo.bookModuleId = "";
        vo.bookPosition = bookPosition;
        vo.source = "";
        return vo;
    }

    @Test
    public void failedRechargeIsFoundMarkedAndDeletedByOrderNumber() {
        // The apostrophe in the order number checks that lookups by order number don't break on a
        // quote character.
        RechargeFailOrder saved = order("ord'1", 3);
        RechargeFailOrder.saveFailOrder(saved);
        RechargeFailOrder.saveFailOrder(order("ord-2", 0));
        // Saving fills in the row id on the object itself.
        assertNotNull(saved.id);

        RechargeFailOrder found = RechargeFailOrder.getFailOrderByOrderNo("ord'1");
        assertEquals(saved.id, found.id);
        assertEquals("US", found.countryCode);
        assertEquals("coins_100", found.productId);
        assertEquals(3, found.bookPosition);
        // A newly saved order has no reason yet.
        assertNull(found.reason);

        // RechargeRetryManager.markOrderFailed's path: query, set the reason, update in a transaction.
        RechargeFailOrder order = SQLite.select().from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq("ord'1")).querySingle();
        order.reason = "consume failed";
        // Runs the update inside a database transaction, as the marking path does.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(wrapper -> order.update());
        assertEquals("consume failed", RechargeFailOrder.getFailOrderByOrderNo("ord'1").reason);
        // The other order is untouched by the update.
        assertNull(RechargeFailOrder.getFailOrderByOrderNo("ord-2").reason);

        RechargeFailOrder.delByOrderId("ord'1");
        assertNull(RechargeFailOrder.getFailOrderByOrderNo("ord'1"));
        // Only ord-2 remains after the delete.
        List<RechargeFailOrder> left = RechargeFailOrder.getFailOrders();
        assertEquals(1, left.size());
        assertEquals("ord-2", left.get(0).orderNo);
    }

    /**
     * A shelf row for one user; the updated time is a string in year-first order.
     */
    private static BookInfo book(String bookId, String userId, String updated) {
        BookInfo book = new BookInfo();
        book.book_id = bookId;
        book.userId = userId;
        book.title = "Title " + bookId;
        book.updated = updated;
        return book;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than being swallowed.
            throw new AssertionError(e);
        }
    }

    @Test
    public void shelfRowsComeBackForTheUserNewestUpdatedFirst() throws Exception {
        AtomicInteger changes = new AtomicInteger();
        DirectModelNotifier.ModelChangedListener<BookInfo> listener = new DirectModelNotifier.ModelChangedListener<BookInfo>() {
            @Override
            public void onModelChanged(BookInfo model, BaseModel.Action action) {
                changes.incrementAndGet();
            }

            @Override
            public void onTableChanged(Class<?> tableChanged, BaseModel.Action action) {
            }
        };
        // Counts every model change on BookInfo during the saves below.
        DirectModelNotifier.get().registerForModelChanges(BookInfo.class, listener);
        book("1U1", "A", "2024-01-05 10:00:00").save();
        book("1U2", "A", "2024-03-01 08:00:00").save();
        book("1U3", "A", "2023-12-31 23:59:59").save();
        book("1U9", "B", "2025-01-01 00:00:00").save();
        // Same book id as the first save but another user, so it must come back only for user B.
        book("1U1", "B", "2025-02-01 00:00:00").save();
        BookInfo again = book("1U1", "A", "2024-01-05 10:00:00");
        again.isUpdate = 1;
        // Saves 1U1 for user A again with isUpdate set. The query below still finds three rows for
        // A, so this save replaces the earlier one.
        again.save();
        DirectModelNotifier.get().unregisterForModelChanges(BookInfo.class, listener);
        // Six saves give six change notices, the re-save included.
        assertEquals(6, changes.get());

        // BookShelfPresenter.loadBookListFromDB's query.
        AtomicReference<List<BookInfo>> result = new AtomicReference<>();
        // Sorts newest first by comparing the updated strings. The year-first format makes text
        // order match time order, so 2024-03-01 sorts before 2024-01-05, which sorts before
        // 2023-12-31.
        SQLite.select().from(BookInfo.class)
                .where(BookInfo_Table.user_id.eq("A"))
                .orderBy(BookInfo_Table.updated, false)
                .async()
                .queryListResultCallback((transaction, list) -> result.set(list))
                .execute();
        // Waits up to 500 rounds of 10 ms, about five seconds, running main-looper tasks each
        // round so the async result callback can be delivered.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> ids = new ArrayList<>();
        for (BookInfo book : result.get()) {
            ids.add(book.book_id);
        }
        assertEquals(Arrays.asList("1U2", "1U1", "1U3"), ids);
        // Index 1 is 1U1, the re-saved row, so its update flag must have been kept.
        assertTrue(result.get().get(1).getBookIsUpdate());
    }

    @Test
    public void boughtChaptersAreQueuedAndRemovedByUrl() {
        List<ChapterDownloadInfo> items = new ArrayList<>();
        for (String url : new String[]{"http://127.0.0.1/c/1.txt", "http://127.0.0.1/c/2.txt"}) {
            ChapterDownloadInfo item = new ChapterDownloadInfo();
            // An id of 0 lets the insert assign fresh ids, which the assertion expects to be
            // positive and increasing in list order.
            item.id = 0L;
            item.userId = "u1";
            item.bookId = "1U42";
            item.url = url;
            items.add(item);
        }
        ChapterDownloadInfo.insert(items);
        assertTrue(items.get(0).id > 0 && items.get(1).id > items.get(0).id);

        // Removes by URL, so only the other chapter of the same book is left.
        ChapterDownloadInfo.del("http://127.0.0.1/c/1.txt");
        List<ChapterDownloadInfo> left = SQLite.select().from(ChapterDownloadInfo.class).queryList();
        assertEquals(1, left.size());
        assertEquals("http://127.0.0.1/c/2.txt", left.get(0).url);
    }

    @Test
    public void aSavedCatalogKeepsEachChaptersPrice() {
        com.github.landerix.database.table.BookChapter chapter = new com.github.landerix.database.table.BookChapter();
        chapter.chapter_id = "1U42-01";
        chapter.price = "30";
        // Only the chapter id and price are set; the price must survive a save and a read by book
        // id.
        cache.ChapterCache.get().saveChapters("1U42", Arrays.asList(chapter));
        assertEquals("30", cache.ChapterCache.get().getChapters("1U42").get(0).getPrice());
    }

    @Test
    public void readHistoryKeepsOneRowPerBookMostRecentFirst() {
        BookInfo first = book("1U1", null, null);
        first.cover = "http://127.0.0.1/1.jpg";
        BookInfo second = book("1U2", null, null);
        DataBaseManager.getInstance().saveReadHistory(first, "One", 1);
        // Lets posted main-thread work run and moves the test clock one second forward, so each
        // save happens later than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DataBaseManager.getInstance().saveReadHistory(second, "Three", 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second save for 1U1; the history keeps one row for it, now with chapter position 2 and
        // first in the list.
        DataBaseManager.getInstance().saveReadHistory(first, "Two", 2);

        List<ReadHistory> history = DataBaseManager.getInstance().getReadHistory();
        assertEquals(2, history.size());
        assertEquals("1U1", history.get(0).bookId);
        assertEquals(2, history.get(0).chapterPos);
        // Cover and title come back through the history row's book, from the BookInfo saved with
        // it.
        assertEquals("http://127.0.0.1/1.jpg", history.get(0).bookInfo.cover);
        assertEquals("Title 1U1", history.get(0).bookInfo.title);
        assertEquals("1U2", history.get(1).bookInfo.book_id);
    }

    @Test
    public void guestReadTimeMovesToTheUserThenIsDeletedAfterUpload() {
        // Two guest rows with an empty user id and one already owned by u7.
        for (String uid : new String[]{"", "", "u7"}) {
            ReadTimeRecord record = new ReadTimeRecord();
            record.uid = uid;
            record.bid = "1U42";
            record.content = "encoded";
            record.save();
        }
        // MergeGuestReadTimeWorker: guest rows get the user's id inside one transaction.
        List<ReadTimeRecord> guest = SQLite.select().from(ReadTimeRecord.class)
                .where(ReadTimeRecord_Table.uid.eq("")).queryList();
        // Only the two guest rows match the empty id.
        assertEquals(2, guest.size());
        for (ReadTimeRecord record : guest) {
            record.uid = "u7";
        }
        // Both updates run in one transaction.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(wrapper -> {
            for (ReadTimeRecord record : guest) {
                record.update();
            }
        });
        // UploadReadTimeWorker: the user's rows, deleted after the upload.
        List<ReadTimeRecord> local = SQLite.select().from(ReadTimeRecord.class)
                .where(ReadTimeRecord_Table.uid.eq("u7"))
                .orderBy(ReadTimeRecord_Table.uid.notEq(""))
                .queryList();
        // The two moved rows plus the one that was already u7's.
        assertEquals(3, local.size());
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(wrapper -> {
            for (ReadTimeRecord record : local) {
                record.delete();
            }
        });
        // The table is empty once the uploaded rows are deleted.
        assertTrue(SQLite.select().from(ReadTimeRecord.class).queryList().isEmpty());
    }
}
