/*
 * Shows the user's submitted feedback as a paged list with pull-to-refresh and load-more. Results
 * flow from the presenter's getAllFeedbackProblems(page, flag) into showData, which replaces the
 * list on page 1, appends on later pages and decides whether another page exists. pageNumber and
 * hasMore are the paging state that every request and callback reads. Refresh, a FeedbackSentEvent
 * and a matching EventMessage all restart from page 1; tapping an item opens its detail screen and
 * the write button opens the send screen.
 */
package com.talrenix.ui.feedback;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter;
import com.fendalin.baselibrary.base.ExtendedMvpView;
import com.github.landerix.app.FeedbackBean;
import com.talrenix.adapter.FeedBackAdapter;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ModuleLayoutFeedbackBinding;
import com.talrenix.pv.presenter.FeedBackPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.ActivityAnimUtil;
import utils.RefreshUtils;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import events.FeedbackSentEvent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import event.EventMessage;

public class FeedBackActivity extends BaseActivity<ModuleLayoutFeedbackBinding, FeedBackPresenter>
        implements ExtendedMvpView<List<FeedbackBean>> {
    /**
     * Backing list handed to the adapter in bindRetryListener; page-1 results are written into it
     * in place before notifyDataSetChanged.
     */
    private final List<FeedbackBean> feedbackList = new ArrayList<>();
    private RecyclerViewBaseAdapter<FeedbackBean> adapter;
    /**
     * Next page to request; starts at 1 and only advances in showData after a full page arrives.
     */
    private int pageNumber = 1;
    private boolean hasMore = false;

    private void onItemClicked(RecyclerViewBaseAdapter.MyViewHolder holder, int pos, FeedbackBean data) {
        openFeedbackDetail(data);
    }

    private void openFeedbackDetail(FeedbackBean data) {
        FeedbackDetailActivity.Launcher.start(this, data);
    }

    @Override
    public void showData(List<FeedbackBean> data) {
        // Reset first, so a short or empty page ends paging unless the size check below sets it
        // again.
        hasMore = false;
        // The empty state appears only for an empty first page; an empty later page leaves the
        // list already shown.
        boolean isEmpty = pageNumber == 1 && ListUtils.isEmpty(data);
        viewBinding.refreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        viewBinding.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        viewBinding.emptyTipView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (ListUtils.isNotEmpty(data)) {
            if (pageNumber == 1) {
                feedbackList.clear();
                feedbackList.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(data);
            }
            // Ten or more items count as a full page: page 1 returning 10 items moves pageNumber
            // to 2 and enables load-more, then page 2 returning 4 leaves pageNumber at 2 and
            // disables it.
            if (data.size() >= 10) {
                pageNumber++;
                hasMore = true;
            }
        }
        RefreshUtils.setLoadMoreEnabled(hasMore, viewBinding.refreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_layout_feedback;
    }

    @Override
    protected void initView() {
        presenter.getAllFeedbackProblems(pageNumber, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentBinding.titleBar.setTitle(getString(R.string.action_reveal_title));
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFeedbackEvent(FeedbackSentEvent event) {
        pageNumber = 1;
        presenter.getAllFeedbackProblems(pageNumber, false);
    }

    @Override
    protected void bindRetryListener() {
        super.bindRetryListener();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here and initEvents dereferences it, so this must have run before
        // initEvents.
        viewBinding.recyclerView.setAdapter(adapter = new FeedBackAdapter(R.layout.item_feedback_single, this, feedbackList, true));
    }

    @Override
    protected void initEvents() {
        adapter.setOnItemClickListener((holder, pos, data) -> onItemClicked(holder, pos, data));
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                presenter.getAllFeedbackProblems(pageNumber, false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When no further page is known, load-more is switched off instead of sending a
                // request.
                if (hasMore) {
                    presenter.getAllFeedbackProblems(pageNumber, false);
                } else {
                    RefreshUtils.setLoadMoreEnabled(false, viewBinding.refreshLayout);
                }
            }
        });
        viewBinding.writeButton.setOnClickListener(v -> onWriteClicked(v));
    }


    @Subscribe(priority = 110, threadMode = ThreadMode.POSTING)
    @Keep
    public void onEvent(EventMessage<Boolean> msg) {
        // Only messages of type 1 whose data is true trigger a reload from page 1; this subscriber
        // has priority 110 and runs on the posting thread.
        if (msg != null && msg.type == 1 && msg.data) {
            pageNumber = 1;
            presenter.getAllFeedbackProblems(pageNumber, false);
        }
    }

    @Override
    protected void onRetryRequest() {
        super.onRetryRequest();
        // Re-requests the current pageNumber with the same true flag that initView uses.
        presenter.getAllFeedbackProblems(pageNumber, true);
    }

    @SensorsDataInstrumented
    private void onWriteClicked(View view) {
        // Opens the send screen with from-type 5; a successful send there posts the
        // FeedbackSentEvent handled by onSendFeedbackEvent.
        SendFeedBackActivity.startFromType(this, 5);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRetry() {
        // Stops both the refresh and load-more indicators so the layout is not left in a loading
        // state.
        viewBinding.refreshLayout.finishRefresh();
        viewBinding.refreshLayout.finishLoadMore();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimUtil.setTransitionAnim(this, R.anim.base_back_entry_anim, R.anim.base_back_exit_anim);
    }
}
