package com.fendalin.baselibrary.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for paged lists: it remembers the page being loaded so the same page is not
 * asked for twice, and calls its load-more listener when the list is scrolled to its end while no
 * page is loading and the last page was full.
 */
public class PageRecyclerView extends RecyclerView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private int onceRequestLimit = 10;
    private int curPage = 1;
    /** The page being loaded, 0 when none. */
    private int loadingPage;
    private OnLoadMoreListener loadMoreListener;

    public PageRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Adapter<?> adapter = getAdapter();
                if (dy > 0 && loadMoreListener != null && loadingPage == 0 && adapter != null
                        && adapter.getItemCount() >= onceRequestLimit * curPage
                        && !canScrollVertically(1)) {
                    markLoading(curPage + 1);
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** Items a full page holds. */
    public void setOnceRequestLimit(int limit) {
        onceRequestLimit = limit;
    }

    /** The list now starts over at this page (a refresh). */
    public void setCurPage(int page) {
        curPage = page;
        loadingPage = 0;
    }

    public boolean canLoadMore(int page) {
        return loadingPage != page;
    }

    /** Whether this page may be asked for: it is not the one loading now. */
    public boolean canLoadPage(int page) {
        return canLoadMore(page);
    }

    /** The page is being asked for. */
    public void startLoadPage(int page) {
        markLoading(page);
    }

    public void markLoading(int page) {
        loadingPage = page;
    }

    /** The page arrived: it is the current page and nothing is loading. */
    public void onSuccess(int page) {
        curPage = page;
        loadingPage = 0;
    }

    /** The page failed: it may be asked for again. */
    public void onError(int page) {
        if (loadingPage == page) {
            loadingPage = 0;
        }
    }

    public void onLoadError(int page) {
        onError(page);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
