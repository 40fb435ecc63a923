package com.talrenix.reader.reading;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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
import fendalin.server.StandInServer;

/** J11: the reader opens a book, loads its catalog, shows the first chapter's text and turns to the next. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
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
        TextView content = activity.findViewById(R.id.read_content);
        awaitText(content, "The wind had been rising since noon");

        activity.findViewById(R.id.read_next).performClick();
        awaitText(content, "He knocked three times");
    }

    private static void awaitText(TextView view, String start) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!view.getText().toString().startsWith(start) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(view.getText().toString(), view.getText().toString().startsWith(start));
    }
}
