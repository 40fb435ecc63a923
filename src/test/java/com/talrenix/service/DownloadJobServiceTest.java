package com.talrenix.service;

import static com.talrenix.service.FailRechargeOrderServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talrenix.reader.reading.ReadActivityTest.chapterText;
import static com.talrenix.reader.reading.ReadActivityTest.scrollTo;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ChapterDownloadInfo;
import com.github.landerix.enumclz.PageAnimMode;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.ui.download.DownloadOrPurchaseActivity;
import com.talrenix.ui.download.PurchaseGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import cache.ChapterCache;
import fendalin.server.StandInServer;
import settings.ReadSettings;

/** A package of 10 chapters bought on the batch screen is downloaded into the chapter cache and read offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobServiceTest {

    /**
     * Each test gets its own server, and the base URL is set after it starts so that requests
     * reach it. Scroll page mode is set before any reader opens, which the scrollTo calls below
     * rely on.
     */
    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        FailRechargeOrderServiceTest.signIn("900001");
        ReadSettings.getInstance().setPageAnimMode(PageAnimMode.SCROLL);
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    /**
     * Reads every queued download row. The size of this list shows when the purchase has finished,
     * and an empty list shows when the job has finished.
     */
    private static List<ChapterDownloadInfo> queued() {
        return SQLite.select().from(ChapterDownloadInfo.class).queryList();
    }

    @Test
    public void batchOfTenIsCachedAndReadsWithTheServerStopped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BookInfo book = new BookInfo();
        book.book_id = "1U1003";
        book.title = "Midnight Contract";
        // The reader has the book's catalog (and its free first chapter) from an earlier visit.
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class,
                new Intent(app, ReadActivity.class).putExtra(ReadActivity.bookKey, book)).setup();
        ReadActivity first = reader.get();
        await(() -> chapterText(first, 1).startsWith("The pen was heavy"));
        // The first reader is fully torn down so that the offline reader below is a fresh activity
        // that has to load its chapters again.
        reader.pause().stop().destroy();

        // The balance is read before the purchase so the deduction can be checked exactly.
        int before = FailRechargeOrderServiceTest.coins();
        DownloadOrPurchaseActivity screen = Robolectric.buildActivity(DownloadOrPurchaseActivity.class,
                new Intent(app, DownloadOrPurchaseActivity.class).putExtra("ACTIVITY_TYPE", true)
                        .putExtra("TIP_BID", "1U1003").putExtra("TIP_CID", "1U1003-02").putExtra("bookName", book.title))
                .setup().get();
        PurchaseGroup group = screen.findViewById(R.id.purchase_group);
        // The options load from the server, and only the third child is clicked, so the test waits
        // until all three exist.
        await(() -> group.getChildCount() == 3);
        group.getChildAt(2).performClick(); // up to 20 chapters from chapter 2: the 10 left
        screen.findViewById(R.id.purchase_button).performClick();
        await(() -> queued().size() == 10);
        // The expected charge is 10 * 25 * 80 / 100. Evaluated left to right this is 250 * 80 =
        // 20000, then 20000 / 100 = 200, so the balance must drop by exactly 200. Multiplying
        // before dividing keeps integer division from truncating.
        assertEquals(before - 10 * 25 * 80 / 100, FailRechargeOrderServiceTest.coins());
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The screen also schedules the job with the platform scheduler. get(0) needs at least one
        // pending job, and only the first job's service class is checked.
        assertEquals(DownloadJobService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());

        // The job the screen queued: each chapter's file into the cache, its queue row then removed.
        new DownloadJobService().onHandleWork(new Intent().putParcelableArrayListExtra("chapter_list", new ArrayList<>(queued())));
        // The job runs here directly rather than through the scheduler, with the queued rows
        // copied into an ArrayList as the extra requires. Waiting for the queue to empty shows
        // that every row was removed.
        await(() -> queued().isEmpty());
        // Chapters 2 to 11 are the ten bought. %02d pads the number, so chapter 2 gives the prefix
        // 1U1003-02_, and exactly one cached file must start with each prefix.
        for (int i = 2; i <= 11; i++) {
            String prefix = String.format("1U1003-%02d_", i);
            assertEquals(prefix, 1, ChapterCache.getBookDir("1U1003").list((d, n) -> n.startsWith(prefix)).length);
        }

        // With the server stopped no request can be answered, so every chapter the reader shows
        // from here on must come from local storage.
        StandInServer.stop();
        reader = Robolectric.buildActivity(ReadActivity.class,
                new Intent(app, ReadActivity.class).putExtra(ReadActivity.bookKey, book)).setup();
        ReadActivity offline = reader.get();
        // The reader reopens at the saved position (the list's last visible chapter): back to the first.
        scrollTo(offline, 1);
        await(() -> chapterText(offline, 1).startsWith("The pen was heavy"));
        scrollTo(offline, 2);
        await(() -> chapterText(offline, 2).startsWith("Rule one: separate rooms."));
        // Each chapter from 3 to 11 is scrolled to in turn rather than jumping straight to 11, so
        // every bought chapter comes into view once. Only the last chapter's text is checked.
        for (int i = 3; i <= 11; i++) {
            scrollTo(offline, i);
        }
        await(() -> chapterText(offline, 11).startsWith("He asked if she wanted another year"));
    }
}
