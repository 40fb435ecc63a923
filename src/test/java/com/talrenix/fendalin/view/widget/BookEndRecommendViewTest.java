/*
 * Puts a BookEndRecommendView alone into a plain Activity, binds it with books, and checks that
 * its read-now button opens the reader on the bound book and that its content shows the first
 * book's opening chapter. StandInServer runs before each test with ApiConfig pointed at it and
 * stops after.
 */
package com.talrenix.fendalin.view.widget;

import static com.talrenix.fendalin.rewardsme.TabTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import api.ApiConfig;
import fendalin.server.StandInServer;

/** The book's end page (the scroll reader's recommend page): its entry opens the recommended book. */
@RunWith(RobolectricTestRunner.class)
public class BookEndRecommendViewTest {
    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void readNowOpensTheRecommendedBook() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty AttributeSet from Robolectric is enough for the view's two-argument
        // constructor.
        BookEndRecommendView end = new BookEndRecommendView(page, Robolectric.buildAttributeSet().build());
        page.setContentView(end);
        BookInfo book = new BookInfo();
        book.book_id = "1U1002";
        book.title = "Rose Harbor Letters";
        // Binds position 0 with a one-book list; idling the main looper runs the work bind posted
        // before the button is tapped.
        end.bind(0, List.of(book));
        ShadowLooper.idleMainLooper();

        // tap finds the button by its read_now label.
        tap(page, page.getString(R.string.read_now));
        Intent read = shadowOf(page).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader receives the bound book as a BookInfo whose book_id is 1U1002.
        assertEquals("1U1002", ((BookInfo) read.getParcelableExtra(ReadActivity.bookKey)).book_id);
    }

    @Test
    public void severalBooksShowTheFirstBooksOpeningChapter() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BookEndRecommendView end = new BookEndRecommendView(page, Robolectric.buildAttributeSet().build());
        page.setContentView(end);
        // With two books bound, only the first book's chapter text is expected in the content
        // view, polled until it arrives from the server.
        end.bind(0, List.of(withFirstChapter("1U1001"), withFirstChapter("1U1002")));
        android.widget.TextView content = page.findViewById(R.id.end_recommend_content);
        com.talrenix.service.FailRechargeOrderServiceTest.await(
                () -> content.getText().toString().startsWith("The wind had been rising since noon"));
    }

    private static BookInfo withFirstChapter(String bookId) {
        BookInfo book = new BookInfo();
        book.book_id = bookId;
        // A first chapter id, update time and file URL on StandInServer give the view a chapter to
        // fetch; for 1U1001 the URL ends in files/chapter/1U1001/1U1001-01.txt.
        book.first_chapter_id = bookId + "-01";
        book.first_chapter_update_time = "1";
        book.first_chapter_url = StandInServer.baseUrl() + "files/chapter/" + bookId + "/" + bookId + "-01.txt";
        return book;
    }
}
