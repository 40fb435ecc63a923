package tab;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fendalin.baselibrary.fragment.CustomFragment;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.fragment.BookShelf2Fragment;
import com.talrenix.fendalin.view.fragment.ProfileFragment;
import com.talrenix.fendalin.view.fragment.RewardFragment;
import com.talrenix.ui.main.bookstore.DiscoverFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.AppContextHolder;

/**
 * The main screen's bottom tabs: 0 Library, 1 Discover, 2 Rewards, 3 Me, each with its title, icon
 * and fragment. currentIndex is the tab showing (-1 before the first is shown).
 */
public final class TabConfig {
    /**
     * Public and mutable. -1 means no tab has been shown yet.
     */
    public static int currentIndex = -1;

    /**
     * The array order fixes the tab indexes 0..3 used by tabs and getFragmentClass.
     */
    private static final TabItem[] ITEMS = {
            new TabItem(R.string.tab_library, R.drawable.ic_tab_library, "library", BookShelf2Fragment.class),
            new TabItem(R.string.tab_discover, R.drawable.ic_tab_discover, "discover", DiscoverFragment.class),
            new TabItem(R.string.tab_rewards, R.drawable.ic_tab_rewards, "rewards", RewardFragment.class),
            new TabItem(R.string.tab_me, R.drawable.ic_tab_me, "me", ProfileFragment.class),
    };

    /** The tabs as title, subtitle (the tab's tracking name) and url (none: every tab is a fragment). */
    public static final List<TabInfo> tabs = buildTabs();

    private TabConfig() {
    }

    /**
     * Built once, when the class loads, from string resources. AppContextHolder must be set by
     * then, and the titles keep the language current at that moment.
     */
    private static List<TabInfo> buildTabs() {
        List<TabInfo> list = new ArrayList<>();
        for (TabItem item : ITEMS) {
            // The tracking name goes in as subtitle. The url is "" because every tab is a
            // fragment.
            list.add(new TabInfo(AppContextHolder.getString(item.title), item.name, ""));
        }
        return list;
    }

    public static List<TabItem> getConfig() {
        // Backed by ITEMS: the list has a fixed size, and set() writes through to the array.
        return Arrays.asList(ITEMS);
    }

    public static Class<? extends CustomFragment> getFragmentClass(int index) {
        // An index outside 0..3 throws ArrayIndexOutOfBoundsException.
        return ITEMS[index].fragmentClass;
    }

    public static class TabInfo {
        public final String title;
        public final String subtitle;
        public final String url;

        public TabInfo(String title, String subtitle, String url) {
            this.title = title;
            this.subtitle = subtitle;
            this.url = url;
        }
    }

    /** A bottom-bar slot: its title string, icon drawable and fragment. */
    public static class TabItem {
        public final int title;
        private final int img;
        /**
         * The tracking name, handed out as TabInfo.subtitle.
         */
        final String name;
        final Class<? extends CustomFragment> fragmentClass;

        TabItem(int title, int img, String name, Class<? extends CustomFragment> fragmentClass) {
            this.title = title;
            this.img = img;
            this.name = name;
            this.fragmentClass = fragmentClass;
        }

        public Drawable getImg() {
            // Loads a new Drawable on each call.
            return ContextCompat.getDrawable(AppContextHolder.getContext(), img);
        }
    }
}
