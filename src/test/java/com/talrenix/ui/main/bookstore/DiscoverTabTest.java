/*
 * Drives the Discover tab under Robolectric and checks the page tabs and the module rows of the
 * first store page, with the view type each module gets. It also checks paging of the New Updates
 * and ranking lists, the Spanish content, and the activities started from a book, View all and the
 * search bar. Every test starts with open(), which waits for the asynchronous first loads. The
 * language test goes further: it confirms a switch and waits until the main screen is replaced by
 * one showing the Spanish tabs.
 */
package com.talrenix.ui.main.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.rewardsme.TabTestBase;
import com.talrenix.fendalin.view.actvitity.SearchActivity;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.ui.main.bookstore.sub.OneLineSmallRecyclerView;
import com.talrenix.ui.main.bookstore.sub.OneLineViewNumRecyclerView;
import com.talrenix.ui.main.bookstore.sub.ThreeLineRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import e0.AppInitGuard;

/** The Discover tab: the server's pages, a store page's modules and lists, its links. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest extends StoreTestBase {

    /**
     * Both the module list and the New Updates list fill asynchronously, so this waits until each
     * has at least one row; tests that read either list right away would otherwise see empty
     * adapters.
     */
    private Activity open() throws Exception {
        Activity activity = openDiscover();
        await(() -> rows(activity, R.id.list_recycler_view) > 0 && rows(activity, R.id.rv_update) > 0);
        return activity;
    }

    private static RecyclerView moduleRows(Activity activity) {
        return activity.findViewById(R.id.list_recycler_view);
    }

    @Test
    public void showsServerPagesAndModulesByType() throws Exception {
        Activity activity = open();
        // The tab strip's texts come from the server's page list, in its order.
        List<String> tabs = texts(activity.findViewById(R.id.magic_indicator));
        assertEquals(List.of("Home", "Rankings", "Genres"), tabs);
        RecyclerView modules = moduleRows(activity);
        assertEquals(3, modules.getAdapter().getItemCount()); // types 1, 4, 81; 6 and 19 go under them
        // Each module row wraps its content in module_container; the checks below rely on child 0
        // of that container being the module's own RecyclerView subclass.
        assertTrue(modules.getChildAt(0).findViewById(R.id.module_container) != null);
        assertTrue(((ViewGroup) modules.getChildAt(0).findViewById(R.id.module_container)).getChildAt(0) instanceof OneLineViewNumRecyclerView);
        assertTrue(((ViewGroup) modules.getChildAt(1).findViewById(R.id.module_container)).getChildAt(0) instanceof ThreeLineRecyclerView);
        assertTrue(((ViewGroup) modules.getChildAt(2).findViewById(R.id.module_container)).getChildAt(0) instanceof OneLineSmallRecyclerView);
        // The first two texts of the first module row are its title and its View all link.
        assertEquals(List.of("Featured", "View all"), texts(modules.getChildAt(0)).subList(0, 2));
    }

    @Test
    public void newUpdatesLoadASecondPage() throws Exception {
        Activity activity = open();
        assertEquals("New Updates", texts(activity.findViewById(R.id.tv_update_books)).get(0));
        // The first load shows 10 rows; autoLoadMore asks for the next page, and the await below
        // expects 14, so the second page adds 4 rows.
        assertEquals(10, rows(activity, R.id.rv_update));
        ((SmartRefreshLayout) activity.findViewById(R.id.list_refresh_layout)).autoLoadMore();
        await(() -> rows(activity, R.id.rv_update) == 14);
    }

    @Test
    public void chosenLanguageGivesItsPagesAndRowList() throws Exception {
        // The language is saved before the tab opens, so the very first requests already ask for
        // Spanish content.
        AppInitGuard.saveLanguage("es");
        Activity activity = open();
        assertEquals(List.of("Inicio", "Rankings", "Genres"), texts(activity.findViewById(R.id.magic_indicator)));
        assertEquals("Recomendados", texts(activity.findViewById(R.id.tv_update_books)).get(0));
        assertEquals(2, rows(activity, R.id.rv_update));
        // The language label fills in after the first rows, so it is awaited rather than asserted
        // at once.
        await(() -> texts(activity.findViewById(R.id.language_text)).contains("Español"));
    }

    @Test
    public void bookOpensTheReaderAndViewAllTheModule() throws Exception {
        Activity activity = open();
        // Row 0 is the OneLineViewNumRecyclerView module (checked in the first test), which is why
        // its book list has the id recyclerview_view_num.
        View row = moduleRows(activity).getChildAt(0);
        RecyclerView books = row.findViewById(R.id.recyclerview_view_num);
        books.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call after View all
        // gets that click's intent, not this one.
        Intent read = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());

        row.findViewById(R.id.tv_view_all).performClick();
        Intent all = Shadows.shadowOf(activity).getNextStartedActivity();
        // The View all screen is built from the captured intent, so it receives the module's
        // extras exactly as the tab sent them.
        Activity viewAll = Robolectric.buildActivity(ViewAllActivity.class, all).setup().get();
        RecyclerView list = viewAll.findViewById(R.id.view_all_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount()); // two books and the end row
        assertTrue(texts(viewAll.getWindow().getDecorView()).contains("Crown of Ash"));
    }

    @Test
    public void searchHintOpensSearch() throws Exception {
        Activity activity = open();
        await(() -> texts(activity.findViewById(R.id.search_hint)).contains("Midnight Contract"));
        activity.findViewById(R.id.search_layout).performClick();
        Intent search = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void rankingsShowBooksByFinishStatus() throws Exception {
        Activity activity = open();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        View tabs = activity.findViewById(R.id.magic_indicator);
        // The selected tab and the unselected Home tab must show different colours.
        assertEquals(activity.getColor(R.color.module_color_FF32A9C3), TabTestBase.shown(tabs, "Rankings").getCurrentTextColor());
        assertEquals(activity.getColor(R.color.module_color_FFB6ACB6), TabTestBase.shown(tabs, "Home").getCurrentTextColor());
        ViewPager ranks = activity.findViewById(R.id.ranking_pager);
        // rankRows answers -1 until a status page and its adapter exist, so this poll waits
        // instead of failing; pages 0, 1 and 2 should hold 10, 8 and 6 books.
        await(() -> ranks != null && rankRows(ranks, 0) == 10 && rankRows(ranks, 1) == 8 && rankRows(ranks, 2) == 6);
        ((SmartRefreshLayout) ranks.getChildAt(0).findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more on the first status page adds 4 rows, from 10 to 14.
        await(() -> rankRows(ranks, 0) == 14);
    }

    @Test
    public void languageSwitchRestartsTheMainScreenInIt() throws Exception {
        Activity activity = open();
        // Waiting for the label means the language list has arrived before the button is pressed.
        await(() -> texts(activity.findViewById(R.id.language_text)).contains("English")); // the server's languages are in
        activity.findViewById(R.id.language_button).performClick();
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager();
        await(() -> fm.findFragmentByTag("changeLanguage") != null);
        RecyclerView languages = ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("changeLanguage"))
                .requireDialog().findViewById(R.id.language_recycler_view);
        await(() -> languages.getChildCount() == 2);
        assertEquals(List.of("English", "Español"), texts(languages));
        // The marker is visible only on the language in use, the first entry here.
        assertEquals(View.VISIBLE, languages.getChildAt(0).findViewById(R.id.iv_language_selected).getVisibility());
        assertEquals(View.INVISIBLE, languages.getChildAt(1).findViewById(R.id.iv_language_selected).getVisibility());
        languages.getChildAt(0).performClick(); // the language in use is not offered again
        // Running the main looper's pending work makes sure no alert was merely queued before the
        // null check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(null, fm.findFragmentByTag("changeLanguageAlert"));
        // Choosing the other language shows the confirmation alert; its confirm button saves the
        // choice.
        languages.getChildAt(1).performClick();
        await(() -> fm.findFragmentByTag("changeLanguageAlert") != null);
        ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("changeLanguageAlert")).requireDialog()
                .findViewById(R.id.tv_confirm).performClick();
        assertEquals("es", x7.ActivityInjector.getLanguage());
        // Waits for the main screen to be replaced by a new instance, as the test name describes.
        await(() -> main.get() != activity);
        main.get().findViewById(R.id.main_tab1).performClick();
        await(() -> texts(main.get().findViewById(R.id.magic_indicator)).contains("Inicio"));
    }

    /**
     * Reads the row count of one ranking status page: status is the pager index. It returns -1
     * while the fragment, its view or its adapter is missing, which lets await keep polling.
     */
    private static int rankRows(ViewPager pager, int status) {
        com.fendalin.baselibrary.fragment.CustomFragment page =
                ((com.fendalin.baselibrary.fragment.adapter.CustomFragmentPagerAdapter<?>) pager.getAdapter()).getFragment(status);
        if (page == null || page.getView() == null) {
            return -1;
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
