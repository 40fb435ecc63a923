/*
 * Drives SearchActivity under Robolectric against StandInServer, with user id 900001 written into
 * UserSession's preferences before any screen opens. Each test opens the screen the way Discover
 * does, enters or reuses a keyword, fires the keyboard's search action and waits for a list to
 * reach an expected state. The helpers read the screen only through its views: search() works the
 * EditText inside a SearchView, items() reads a RecyclerView's adapter data and resultTitles()
 * maps results to titles. Every screen opened is kept in opened, so stop() can tear it down before
 * the server stops.
 */
package com.talrenix.fendalin.view.actvitity;

import static com.talrenix.fendalin.rewardsme.TabTestBase.shown;
import static com.talrenix.service.FailRechargeOrderServiceTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.widget.SearchView;
import com.talrenix.reader.reading.ReadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import e0.UserSession;
import fendalin.server.StandInServer;

/** Search from Discover's hint, results from the server, history and the hot list. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Controllers of the screens opened in a test. A test that closes one early removes it here
     * first, so stop() does not destroy it a second time.
     */
    private final List<ActivityController<SearchActivity>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        // The server has to be started before baseUrl() is read. ApiConfig has to point at it
        // before any screen sends a request.
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // Writes the user id straight into the preferences file UserSession reads. commit() writes
        // it synchronously, so the value is in place before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, 0).edit()
                .putString(UserSession.KEY_USER_ID, "900001").commit();
    }

    @After
    public void stop() {
        // Screens are torn down before the server stops.
        for (ActivityController<SearchActivity> c : opened) {
            c.pause().stop().destroy();
        }
        StandInServer.stop();
    }

    /** Opens the search screen as Discover's search box does, with its hint as the keyword. */
    private SearchActivity openFromDiscover(String hint) {
        // A plain Activity plays the caller. Robolectric does not launch what it starts; the
        // Intent is recorded on its shadow and read back on the next line.
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.startWithKeywordAndSource(discover, hint, "Discover");
        Intent intent = shadowOf(discover).getNextStartedActivity();
        // The Intent built by startWithKeywordAndSource is used to create and fully set up the
        // real SearchActivity.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Types text into the SearchView with the given id, then fires IME_ACTION_SEARCH. A null text
     * leaves the box untouched, so a test can search with only the hint.
     */
    private static void search(Activity a, int searchViewId, String text) {
        EditText box = ((SearchView) a.findViewById(searchViewId)).getEt_search();
        if (text != null) {
            box.setText(text);
        }
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Returns the adapter's data through r(), or an empty list while the RecyclerView has no
     * adapter yet. This lets await conditions be polled before the screen has loaded.
     */
    private static List<?> items(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).r();
    }

    /**
     * Casts every item to BookInfo, so it fits only rv_result.
     */
    private static List<String> resultTitles(Activity a) {
        List<String> titles = new ArrayList<>();
        for (Object book : items(a, R.id.rv_result)) {
            titles.add(((BookInfo) book).getTitle());
        }
        return titles;
    }

    @Test
    public void hintFromDiscoverSearchesWordOfTwoTitlesAndResultOpensBook() throws Exception {
        SearchActivity a = openFromDiscover("Crown");
        assertEquals("Crown", ((SearchView) a.findViewById(R.id.search_view)).getTextHint());
        // No text is typed, so the two Crown titles can only come from the hint being used as the
        // keyword.
        search(a, R.id.search_view, null);
        await(() -> resultTitles(a).size() == 2);
        assertTrue(resultTitles(a).containsAll(List.of("Crown of Ash", "The Midnight Crown")));

        RecyclerView list = a.findViewById(R.id.rv_result);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicks position 1. The book in the reader's Intent must match that position, whatever
        // order the server returned.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(resultTitles(a).get(1), ((BookInfo) read.getParcelableExtra(ReadActivity.bookKey)).getTitle());
    }

    @Test
    public void wordOfNoneShowsEmptyStateAndEmptyQueryDoesNotSearch() throws Exception {
        SearchActivity a = openFromDiscover("Search Books");
        search(a, R.id.search_view, "Crown");
        await(() -> resultTitles(a).size() == 2);

        // A whitespace-only query from the results screen's own box must leave the two Crown
        // results and keep the empty view hidden.
        search(a, R.id.result_search_view, "   ");
        // Nothing signals that a search was skipped. So queued work is run, a background answer
        // gets 300 ms to arrive, and its posted callbacks are run before checking.
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(2, resultTitles(a).size());
        assertEquals(View.GONE, a.findViewById(R.id.result_empty_view).getVisibility());

        // A word no title contains: the empty view appears and the refresh layout is hidden.
        search(a, R.id.result_search_view, "Zeppelin");
        await(() -> a.findViewById(R.id.result_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.result_refresh_layout).getVisibility());
        shown(a.getWindow().getDecorView(), a.getString(R.string.search_no_result));
    }

    @Test
    public void hotListAndHistoryShowOnOpeningAndLastAcrossRestart() throws Exception {
        SearchActivity first = openFromDiscover("Search Books");
        // contains() is given a String, so this passes only if the hot list's adapter holds plain
        // title strings.
        await(() -> items(first, R.id.rv_hot_search).contains("The Midnight Crown"));
        // A new install has no search history, so the history block is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.layout_history).getVisibility());
        search(first, R.id.search_view, "Midnight");
        await(() -> resultTitles(first).size() == 2);
        // A second search from the results box. Both keywords should end up in history.
        search(first, R.id.result_search_view, "Ash");
        await(() -> resultTitles(first).size() == 1);
        // Closes the first screen now and takes it out of opened, so stop() does not destroy it
        // again.
        opened.remove(0).pause().stop().destroy();

        StandInServer.stop(); // the hot list now comes from the cache
        SearchActivity again = openFromDiscover("Search Books");
        await(() -> items(again, R.id.rv_hot_search).contains("The Midnight Crown"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_history).getVisibility());
        // Newest first, since Ash was searched after Midnight. The history outlived the destroyed
        // screen and the stopped server.
        assertEquals(List.of("Ash", "Midnight"), items(again, R.id.rv_history));
    }
}
