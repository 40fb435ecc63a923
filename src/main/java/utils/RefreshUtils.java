package utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Ends the refresh and load-more states of a SmartRefreshLayout after a page has loaded.
 */
public final class RefreshUtils {
    private RefreshUtils() {
    }

    /** Stops both indicators; without more pages the footer shows that all is loaded. */
    public static void finishRefresh(boolean hasMore, RefreshLayout layout) {
        layout.finishRefresh();
        if (hasMore) {
            layout.finishLoadMore();
        } else {
            // Sets the no-more-data state, so pulling up stops loading until setHasMore(true)
            // clears it.
            layout.finishLoadMoreWithNoMoreData();
        }
    }

    public static void setHasMore(boolean hasMore, RefreshLayout layout) {
        // Inverted: hasMore true clears the no-more-data state.
        layout.setNoMoreData(!hasMore);
    }

    public static void setLoadMoreEnabled(boolean enabled, RefreshLayout layout) {
        layout.setEnableLoadMore(enabled);
    }
}
