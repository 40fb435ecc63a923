/*
 * Runs the search entry page, where a query can come from the text box, a suggested hint, a hot
 * word or a history record. On start it asks the presenter for hot-search data, which arrives in
 * showData. That data fills the hot-word list, supplies a default hint and is stored in an
 * activity-scoped SearchHotModel so the result page can reuse it. Every route sets searchWordType
 * and then goes through openSearchResult, which opens SearchResultFragment with the key, word type
 * and source. The local history list is rebuilt when the page starts and each time it is shown
 * again.
 */
package com.talrenix.fendalin.view.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.base.fragment.BaseCustomFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.landerix.model.HotSearch;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.talrenix.fendalin.databinding.FragmentSearchBinding;
import com.talrenix.fendalin.view.adapter.HistoryRecordAdapter;
import com.talrenix.fendalin.view.adapter.SearchAdapter;
import com.talrenix.fendalin.viewmodel.SearchHotModel;
import com.talrenix.pv.presenter.SearchPresenter;
import com.talrenix.sensors.base.BaseSensorsTrackFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.StringUtils;

import util.ListUtils;

import app.obvano.FacebookController;

import x7.AutoBuyRepository;

import java.util.Collections;
import java.util.List;

public class SearchFragment extends BaseSensorsTrackFragment<FragmentSearchBinding, SearchPresenter>
        implements MvpView<HotSearch> {


    /**
     * Hint taken from the hot-search response; hintWatcher puts it back whenever the box is
     * emptied.
     */
    private String defaultHint;
    /**
     * Label for how the current query was chosen; it must be set before openSearchResult, which
     * copies it into the result page's arguments.
     */
    private String searchWordType;
    /**
     * Passed unchanged from this page's arguments to the result page.
     */
    private String searchSource;

    @Override
    protected int getLayoutId() {
        return 2131558513;
    }

    @Override
    protected void initExtras() {
        super.initExtras();

        // If there are no arguments, the hint is set to an empty string, which lets showData fill
        // in the default hint later.
        String searchKey = "";
        if (getArguments() != null) {
            searchKey = getArguments().getString("SEARCH_KEY");
            searchSource = getArguments().getString("search_source");
        }
        // The key passed in is shown as a hint rather than as text, so submitSearch can search for
        // it even though the user typed nothing.
        mViewBind.searchView.setTextHint(searchKey);
        mViewBind.includeHistory.tvTitle.setText(2131820902);

        mViewBind.includeHistory.btnClear.setVisibility(View.VISIBLE);
        mViewBind.includeHotSearch.layoutHotSearch.setVisibility(View.GONE);

    }


    @Override
    protected void initData() {
        // 请求接口拿热搜词
        presenter.getHotSearchData(true);
        // 拿到本地历史记录并显示隐藏
        refreshHistory();
    }

    @Override
    protected void initListener() {
        mViewBind.searchView.setOnClickBack(this::popPage);
        mViewBind.searchView.setOnClickSearch(this::submitSearch);
        EditText editText = mViewBind.searchView.getEt_search();
        if (editText != null) {
            // The watcher is removed again in onPageDestroy, where the same instance is looked up
            // through getEt_search.
            editText.addTextChangedListener(hintWatcher);
        }
        mViewBind.includeHistory.btnClear.setOnClickListener(this::onClearClick);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EditText editText = mViewBind.searchView.getEt_search();
        if (editText != null) {
            editText.removeTextChangedListener(hintWatcher);
        }
        // Page-leave tracking is sent when the page is destroyed, and page-expose tracking each
        // time it is shown.
        FacebookController.getInstance().trackPageLeave("search","search_page");
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Rebuilding the history here lets a query saved on the result page appear after the user
        // returns.
        refreshHistory();
        AutoBuyRepository.setSource("search");
        FacebookController.getInstance().trackPageExpose("search","search_page");
    }

    @Override
    public boolean onPageBackPressed() {
        popPage();
        // Returning true marks the back press as handled after the page has been popped.
        return true;
    }

    /**
     * The hint wins over the typed text. Because hintWatcher clears the hint as soon as the box
     * holds text, a non-empty hint means the box is empty. The hint is then copied into the box
     * and searched. Otherwise the typed text is searched as a custom word. If both are blank, a
     * toast is shown and no page opens.
     */
    private void submitSearch(String hint) {
        String key = mViewBind.searchView.getTextHint().trim();
        if (StringUtils.isEmpty(key)) {
            key = mViewBind.searchView.getText().trim();
            searchWordType = "custom word";
        } else {
            mViewBind.searchView.setText(key);
            searchWordType = activity.getString(2131820679);
        }
        if (StringUtils.isEmpty(key)) {
            ToastUtils.showShort(getString(2131821005));
        } else {
            openSearchResult(key);
        }
    }

    @SensorsDataInstrumented
    private void onClearClick(View view) {
        // Clears the stored records and hides the history block at once, without a rebuild through
        // refreshHistory.
        mViewBind.searchView.clearHistory();
        mViewBind.layoutHistory.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showData(HotSearch data) {

        // 请求失败没有数据则不显示
        if (data == null || ListUtils.isEmpty(data.getHot())) {
            mViewBind.includeHotSearch.layoutHotSearch.setVisibility(View.GONE);
            return;
        }

        mViewBind.includeHotSearch.layoutHotSearch.setVisibility(View.VISIBLE);

        // 输入框没有提示时展示默认提示词
        defaultHint = data.getDefaultX();
        // The default hint is used only when no hint is present, so a key passed in through
        // SEARCH_KEY is kept.
        if (TextUtils.isEmpty(mViewBind.searchView.getTextHint())) {
            mViewBind.searchView.setTextHint(defaultHint);
        }

        // 展示热搜词
        List<String> hotList = data.getHot();
        // Stops once the fragment is no longer added, or when there are no hot words.
        if (!isAdded() || CollectionUtils.isEmpty(hotList)) {
            return;
        }
        // The layout manager and adapter are created fresh for each response, replacing any
        // earlier list.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        mViewBind.includeHotSearch.rvHotSearch.setLayoutManager(manager);

        SearchAdapter searchAdapter = new SearchAdapter(hotList);
        mViewBind.includeHotSearch.rvHotSearch.setAdapter(searchAdapter);
        // 把热门搜索关键词存在SearchHotModel中
        if (getActivity() != null) {
            // The activity-scoped model is shared with SearchResultFragment, which observes these
            // words to offer suggestions when a search request fails.
            ViewModelProviders.of((FragmentActivity) getActivity())
                    .get(SearchHotModel.class).setHotKeywords(hotList);
        }

        searchAdapter.setItemClickListener(this::onHotWordClick);
    }

    /**
     * Keeps the hint and the typed text exclusive. When the box is emptied, the default hint comes
     * back; when any text is typed, the hint is cleared.
     */
    private TextWatcher hintWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mViewBind.searchView == null) return;
            if (s != null && s.length() == 0) {
                mViewBind.searchView.setTextHint(defaultHint);
            } else {
                mViewBind.searchView.setTextHint("");
            }
        }
    };


    /**
     * The hot word is saved as a history record before the result page opens, so it appears in the
     * history when the user comes back here.
     */
    private void onHotWordClick(String key) {
        mViewBind.searchView.setText(key);
        mViewBind.searchView.saveSearchRecord();
        searchWordType = activity.getString(2131820730);
        openSearchResult(key);
    }

    /**
     * The key is read at the clicked position of the HistoryRecordAdapter captured in
     * refreshHistory. After the record is deleted, the whole list is rebuilt so positions match
     * the stored records again.
     */
    private void onHistoryItemRemove(
            HistoryRecordAdapter adapter, BaseQuickAdapter bqa, View view, int position) {
        String key = (String) adapter.r().get(position);
        mViewBind.searchView.deleteRecord(key);
        refreshHistory();
    }

    /**
     * Works like a hot-word click but labels the query with a different word type.
     */
    private void onHistoryItemClick(
            HistoryRecordAdapter adapter, BaseQuickAdapter bqa, View view, int position) {
        String key = (String) adapter.r().get(position);
        mViewBind.searchView.setText(key);
        mViewBind.searchView.saveSearchRecord();
        searchWordType = activity.getString(2131820729);
        openSearchResult(key);
    }


    private void refreshHistory() {
        // History visibility is set twice. The value set from the record count of the unfiltered
        // query comes last, so it decides what shows.
        List<String> history = mViewBind.searchView.getHistoryList();
        mViewBind.layoutHistory.setVisibility(ListUtils.isEmpty(history) ? View.GONE : View.VISIBLE);
        // 是否有未被清除的历史记录
        Cursor cursor = mViewBind.searchView.queryRecords("");
        mViewBind.layoutHistory.setVisibility(cursor.getCount() > 0 ? View.VISIBLE : View.GONE);
        // Reverses the returned list in place, so rows appear in the opposite order to the one
        // getHistoryList gives.
        Collections.reverse(history);
        mViewBind.includeHistory.rvHistory.setLayoutManager(new LinearLayoutManager(activity));
        // A new adapter is made on every refresh. Its two listeners forward to the remove and
        // click handlers and also pass the adapter itself, so those handlers read keys from the
        // list now on screen.
        HistoryRecordAdapter adapter = new HistoryRecordAdapter(2131558534, history);
        mViewBind.includeHistory.rvHistory.setAdapter(adapter);
        adapter.b0(((adapter1, view, position) -> {
            onHistoryItemRemove(adapter, adapter1, view, position);
        }));
        adapter.d0(((adapter1, view, position) -> {
            onHistoryItemClick(adapter, adapter1, view, position);
        }));
    }

    /**
     * The bundle keys must match the ones SearchResultFragment.initData reads. Search tracking is
     * sent only while the fragment is attached to an activity.
     */
    private void openSearchResult(String key) {
        if (getActivity() != null)
            FacebookController.getInstance().trackSearch(getActivity(), key);
        Bundle bundle = new Bundle();
        bundle.putString("search_key", key);
        bundle.putString("search_word_type", searchWordType);
        bundle.putString("search_source", searchSource);
        BaseCustomFragment fragment = BaseCustomFragment.
                newFragment(SearchResultFragment.class, bundle);
        getPageManager().showFragment(fragment);
    }

}
