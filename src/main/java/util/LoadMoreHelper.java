package util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/** Turns a list's pull-up loading on while more pages may follow, off after its last page. */
public final class LoadMoreHelper {
    private LoadMoreHelper() {
    }

    public static void setEnabled(boolean hasMore, RefreshLayout refreshLayout) {
        // Any running load-more is ended first, so the footer does not keep spinning once loading
        // is disabled.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
    }
}
