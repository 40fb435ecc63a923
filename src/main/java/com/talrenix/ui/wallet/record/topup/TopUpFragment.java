/*
 * Lists top-up orders page by page. loadData asks TopUpPresenter for the current page, and
 * onItemsLoaded puts the result into TopUpAdapter: page 1 through a0, later pages through h. Each
 * row shows the order number, the paid and given amounts and the time.
 */
package com.talrenix.ui.wallet.record.topup;

import androidx.annotation.NonNull;

import com.fendalin.baselibrary.base.fragment.BaseListFragment;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.qianbao.TopUpBean;
import com.talrenix.fendalin.R;
import com.talrenix.pv.presenter.TopUpPresenter;

import java.util.List;

/**
 * 充值记录: the wallet's top-up orders, 20 a page.
 */
public class TopUpFragment extends BaseListFragment<TopUpBean, TopUpPresenter> {
    private TopUpAdapter adapter;

    @Override
    protected void initExtra() {
        super.initExtra();
        // This comes after super.initExtra(), so 20 replaces any page size set there.
        setPageSize(20);
    }

    @Override
    public TopUpAdapter createAdapter() {
        adapter = new TopUpAdapter();
        return adapter;
    }

    @Override
    public void loadData() {
        presenter.getTopUpData(getPage());
    }

    @Override
    public void onItemsLoaded(@NonNull List<? extends TopUpBean> items) {
        if (getPage() == 1) {
            // adapter comes from createAdapter, which must run before this.
            adapter.a0((List<TopUpBean>) items);
        } else {
            adapter.h(items);
        }
    }

    static class TopUpAdapter extends BaseQuickAdapter<TopUpBean, BaseViewHolder> {
        TopUpAdapter() {
            super(R.layout.module_view_holder_top_up);
        }

        @Override
        protected void n(BaseViewHolder holder, TopUpBean item) {
            holder.setText(R.id.recordTitleTv, item.orderNo);
            // A rechargeFace of 100 with a rechargeGive of 20 shows as "+100 / +20".
            holder.setText(R.id.recordAmountTv, "+" + item.rechargeFace + " / +" + item.rechargeGive);
            holder.setText(R.id.recordTimeTv, item.createTime);
        }
    }
}
