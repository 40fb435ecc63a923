/*
 * Opens the Discover screen against the StandInServer, switches its three-page pager to the genres
 * page, taps a genre row and builds the book list activity from the intent the tap records.
 * openGenre relies on StoreTestBase starting the server before each test and on its await polling,
 * so openGenre must run inside a test. One test checks that the Fantasy list holds only three
 * ongoing books, and the other checks that a load-more grows the Romance list from 10 rows to 11.
 */
package com.talrenix.ui.main.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendalin.baselibrary.fragment.CustomFragment;
import com.fendalin.baselibrary.fragment.adapter.CustomFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.CategoryBookListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The genres and a genre's books: the genre narrows the list, and a second page loads more. */
@RunWith(RobolectricTestRunner.class)
public class GenresTest extends StoreTestBase {

    /** Opens Discover's Genres page, taps the genre at index and opens the list it asks for. */
    private Activity openGenre(int index, String name) throws Exception {
        Activity discover = openDiscover();
        ViewPager pages = discover.findViewById(R.id.view_pager);
        // Waits for all three pages, because setCurrentItem(2) and getFragment(2) below need index
        // 2 to exist.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        ((ViewPager) discover.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        CustomFragment page = ((CustomFragmentPagerAdapter<?>) ((ViewPager) discover.findViewById(R.id.view_pager))
                .getAdapter()).getFragment(2);
        RecyclerView genres = page.getView().findViewById(R.id.recyclerView);
        // Both counts must be 2: the adapter can report rows before layout, and getChildAt(index)
        // needs a laid-out row view.
        await(() -> genres.getAdapter().getItemCount() == 2 && genres.getChildCount() == 2);
        assertTrue(texts(genres).contains(name));
        genres.getChildAt(index).performClick();
        // The click only records the intent under Robolectric, so the list activity is built by
        // hand from it below.
        Intent intent = Shadows.shadowOf(discover).getNextStartedActivity();
        assertEquals(CategoryBookListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
        Activity list = Robolectric.buildActivity(CategoryBookListActivity.class, intent).setup().get();
        // rows returns -1 while the list or its adapter is missing, so a count above 0 means the
        // first page of books has arrived.
        await(() -> rows(list, R.id.recyclerView) > 0);
        return list;
    }

    @Test
    public void genreNarrowsTheBooks() throws Exception {
        Activity fantasy = openGenre(1, "Fantasy");
        assertEquals(3, rows(fantasy, R.id.recyclerView));
        assertTrue(texts(fantasy.findViewById(R.id.recyclerView)).contains("Crown of Ash"));
        // All three are ongoing (finished 0).
        assertTrue(texts(fantasy.findViewById(R.id.recyclerView)).contains("Fantasy · Ongoing"));
        // With no Completed label, none of the three rows is a finished book.
        assertFalse(texts(fantasy.findViewById(R.id.recyclerView)).contains("Fantasy · Completed"));
    }

    @Test
    public void secondPageLoadsMore() throws Exception {
        Activity romance = openGenre(0, "Romance");
        // The first page holds 10 rows, so exactly 11 after autoLoadMore means the second page
        // added one book.
        assertEquals(10, rows(romance, R.id.recyclerView));
        ((SmartRefreshLayout) romance.findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> rows(romance, R.id.recyclerView) == 11);
    }
}
