/*
 * Shows book results for a search keyword and pages through them with pull-to-refresh and
 * load-more. Requests go through SearchResultPresenter, which calls back into showData or
 * showRequestError. Those methods track the page number and the hasMore flag, and every later
 * request relies on both. The user can run a new search from the box. After a failed request, hot
 * words that SearchFragment stored in the shared SearchHotModel are offered as suggestions in a
 * list header.
 */
package com.talrenix.fendalin.view.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fendalin.baselibrary.base.ExtendedMvpView;
import com.fendalin.baselibrary.request.ApiException;
import com.blankj.utilcode.util.ToastUtils;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.FragmentSearchresultLayoutBinding;
import com.talrenix.fendalin.view.adapter.BookListAdapter;
import com.talrenix.fendalin.view.adapter.SearchAdapter;
import com.talrenix.fendalin.viewmodel.SearchHotModel;
import com.talrenix.pv.presenter.SearchResultPresenter;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.sensors.base.BaseSensorsTrackFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.StringUtils;

import utils.DensityUtils;
import util.ListUtils;
import util.LoadMoreHelper;
import util.NetworkUtils2;
import e0.UserSession;

import app.obvano.FacebookController;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SearchResultFragment extends BaseSensorsTrackFragment<FragmentSearchresultLayoutBinding, SearchResultPresenter>
        implements ExtendedMvpView<List<BookInfo>> {

    /**
     * Created in initExtras; initListener and showData use it without a null check, so they depend
     * on initExtras having run first.
     */
    private BookListAdapter bookAdapter;
    /**
     * The keyword of the results now on screen; refreshing and paging always request with this
     * value.
     */
    private String keyword;
    private String wordType;
    /**
     * The key this page was opened with. It is set only in initData, so later searches are
     * compared against it to decide whether the word type becomes custom.
     */
    private String searchKey;
    /**
     * The next page to request. It starts at 1 and showData moves it forward only after a full
     * page.
     */
    private int page = 1;
    private boolean hasMore = false;
    private String searchSource;

    @Override
    protected int getLayoutId() {
        return 2131558514;
    }


    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }


    @Override
    protected void initExtras() {
        super.initExtras();
        // Top padding the height of the status bar keeps the content below it.
        rootView.setPadding(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0);

        mViewBind.rvResult.setLayoutManager(new LinearLayoutManager(activity));
        bookAdapter = new BookListAdapter(2131558524);
        mViewBind.rvResult.setAdapter(bookAdapter);
    }


    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The same argument sets both keyword and searchKey; keyword changes with later
            // searches, while searchKey stays fixed.
            keyword = searchKey = getArguments().getString("search_key");
            wordType = getArguments().getString("search_word_type");
            searchSource = getArguments().getString("search_source");
            mViewBind.searchView.setText(keyword);
            if (bookAdapter != null) {
                bookAdapter.setKeyword(keyword);
            }

        }
        // The first request passes true as its third argument, as the submitted and retried
        // searches also do; refresh and paging pass false.
        presenter.getSearchResult(page, keyword, true);
        trackSearchResult();
    }

    @Override
    protected void initListener() {
        mViewBind.searchView.setOnClickBack(this::popPage);
        mViewBind.searchView.setOnClickSearch(this::onSearchSubmit);
        bookAdapter.d0(this::onBookClick);
        mViewBind.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline, onRetry stops both refresh indicators so the spinner does not
                // hang, and a toast is shown near the bottom.
                if (!NetworkUtils2.isNetworkConnected(activity)) {
                    onRetry();
                    showToastAtBottom(getString(2131820828), DensityUtils.dp2px(activity, 50.0F));
                    return;
                }
                if (hasMore) {
                    // rvResult.canLoadPage guards against asking again for a page whose load is
                    // already under way.
                    if (mViewBind.rvResult.canLoadPage(page)) {
                        mViewBind.rvResult.startLoadPage(page);
                        // Paging uses the saved keyword of the shown results, not the text currently in the box.
                        presenter.getSearchResult(page, keyword, false);
                    }
                } else {
                    // With no further page, the load-more indicator is stopped at once.
                    mViewBind.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils2.isNetworkConnected(activity)) {
                    onRetry();
                    showToastAtTop(getString(2131820828), DensityUtils.dp2px(activity, 40.0F));
                    return;
                }
                // A refresh starts again from page 1 and resets rvResult's page counter to match.
                page = 1;
                mViewBind.rvResult.setCurPage(page);
                presenter.getSearchResult(page, keyword, false);
            }
        });
        // A second load-more route, driven by the list itself; it requests the same next page
        // whenever hasMore is set.
        mViewBind.rvResult.setOnLoadMoreListener(this::loadMore);
        mViewBind.emptyView.setOnClickListener(this::onRetryClick);
    }

    private void onBookClick(BaseQuickAdapter adapter, View view, int position) {
        // The book at the tapped position is opened in the reader. Clicks are then tracked with
        // that book's com_book_id and the list position.
        List<BookInfo> books = bookAdapter.r();
        if (CollectionUtils.isNotEmpty(books)) {
            String bookId = books.get(position).getBook_id();
            ReadActivity.COMPANION.start(activity, books.get(position));

            SensorsConfig.INSTANCE.trackClickSearchResult(keyword, books.get(position).getCom_book_id());
            SensorsConfig.INSTANCE.trackBookClick(books.get(position).getCom_book_id(), "search_result_page","","", position);
            SensorsConfig.INSTANCE.setBookModuleContext("","",position,"search_result_page");
        }
    }

    private void loadMore() {
        if (hasMore) {
            presenter.getSearchResult(page, keyword, false);
        }
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        if (NetworkUtils2.isNetworkConnected(activity)) {
            // A retry requests the page counter's current value. After a failure on the first
            // load, that value is still 1.
            presenter.getSearchResult(page, keyword, true);
        } else {
            ToastUtils.showShort(getString(2131820828));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSearchSubmit(String hint) {
        String key = mViewBind.searchView.getText().trim();
        keyword = key;
        // A new query is labelled custom only when its text differs from the key this page opened
        // with. Submitting that same key again keeps the word type that came in.
        if (!TextUtils.equals(searchKey, key)) {
            wordType = "custom word";
        }

        if (StringUtils.isEmpty(key)) {
            ToastUtils.showShort(getString(2131821005));
        } else {
            // A new search updates the adapter's keyword, saves a history record and resets paging
            // to page 1 before the request is made.
            if (bookAdapter != null) {
                bookAdapter.setKeyword(key);
            }
            mViewBind.searchView.saveSearchRecord();
            page = 1;
            mViewBind.rvResult.setCurPage(page);
            presenter.getSearchResult(page, key, true);
            trackSearchResult();
        }
    }

    /**
     * Runs a suggested hot word as a new search from page 1; the word type is left unchanged.
     */
    private void onHotKeywordClick(String key) {
        keyword = key;
        mViewBind.searchView.setText(key);
        mViewBind.searchView.saveSearchRecord();
        page = 1;
        mViewBind.rvResult.setCurPage(page);
        presenter.getSearchResult(page, key, true);
    }

    @Override
    public void onRetry() {
        mViewBind.refreshLayout.finishRefresh();
        mViewBind.refreshLayout.finishLoadMore();
    }

    @Override
    public boolean backLeavesScreen() {
        return false;
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        FacebookController.getInstance().trackPageLeave("search","search_result_page");
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        FacebookController.getInstance().trackPageExpose("search","search_result_page");
    }

    @Override
    public void showData(List<BookInfo> data) {
        // Empty data counts as no result only on page 1. An empty later page just leaves the list
        // as it is.
        boolean nodata = page == 1 && ListUtils.isEmpty(data);
        mViewBind.refreshLayout.setVisibility(nodata ? View.GONE : View.VISIBLE);
        mViewBind.emptyView.setVisibility(nodata ? View.VISIBLE : View.GONE);
        if (nodata) {
            mViewBind.emptyView.showEmpty(R.string.search_no_result, R.drawable.ic_empty_no_data);
        }
        hasMore = false; // 视数据情况而定，false时不触发上拉加载逻辑
        // rvResult is told that the page just requested has loaded. page has not moved on yet, so
        // it still holds that page's number.
        mViewBind.rvResult.onPageLoaded(page);

        if (page == 1) {
            // Page 1 replaces the adapter's data and sends search-result tracking; later pages are
            // appended.
            bookAdapter.a0(data);
            // 埋点
            SensorsConfig.INSTANCE.trackSearchResult(keyword,wordType,ListUtils.isNotEmpty(data), UserSession.isLoggedIn());
            if (UserSession.isLoggedIn()){
                UserSession.clearPendingLogin();
            }
        } else {
            bookAdapter.h(data);
        }
        // 单页如果满10项则尝试加载更多
        if (data.size() >= 10) {
            hasMore = true;
            page++;
        }
        LoadMoreHelper.setEnabled(hasMore, mViewBind.refreshLayout);
    }

    @Override
    public void showRequestError(ApiException e) {
        super.showRequestError(e);

        // 展示热门搜索词
        if (!NetworkUtils2.isNetworkConnected(activity) && page == 1) {
            mViewBind.emptyView.showEmpty(2131820698, 2131230910);
        } else {
            View headerView = View.inflate(activity, 2131558694, null);
            View autoSuggested = headerView.findViewById(2131362191);
            RecyclerView suggestedWords = (RecyclerView) (autoSuggested.findViewById(2131362582));
            // The suggestion block stays hidden until the observer receives a non-empty hot-word
            // list.
            autoSuggested.setVisibility(View.GONE);
            suggestedWords.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            // 在此处接收SearchFragment传来的热门搜索词
            ViewModelProviders.of((FragmentActivity) getActivity())
                    .get(SearchHotModel.class).getHotKeywords()
                    .observe(this, hotKeywords -> showSuggestions(autoSuggested, suggestedWords, hotKeywords));
            // The inflated header is handed to the adapter, with its suggestion list filled in
            // when the shared model delivers hot words.
            bookAdapter.V(headerView);
        }
    }

    /**
     * Hides the container when there are no hot words. Otherwise a tap on a word goes to
     * onHotKeywordClick.
     */
    private void showSuggestions(View container, RecyclerView rv, List<String> hotKeywords) {
        if (CollectionUtils.isNotEmpty(hotKeywords)) {
            container.setVisibility(View.VISIBLE);
            SearchAdapter searchAdapter = new SearchAdapter(hotKeywords);
            rv.setAdapter(searchAdapter);
            searchAdapter.setItemClickListener(this::onHotKeywordClick);
        } else container.setVisibility(View.GONE);
    }

    private void trackSearchResult(){
        // Sends the current keyword and word type together with the source passed from
        // SearchFragment and the login state.
        SensorsConfig.INSTANCE.trackSearch(keyword,wordType, searchSource, UserSession.isLoggedIn());
    }

}
