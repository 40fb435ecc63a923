/*
 * Lists bonus records page by page. loadData asks BonusPresenter for the current page with bonus
 * type 1, and onItemsLoaded puts the result into BonusAdapter: page 1 through a0, later pages
 * through h. Each row shows the title, the amount with a plus sign and the time.
 */
package com.talrenix.ui.wallet.record.bonus;

import androidx.annotation.NonNull;

import com.fendalin.baselibrary.base.fragment.BaseListFragment;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.qianbao.BonusBean;
import com.talrenix.fendalin.R;
import com.talrenix.pv.presenter.BonusPresenter;

import java.util.List;

/**
 * 赠币记录: the bonus coins granted (bonus_type 1), 20 a page.
 */
public class BonusRecordFragment extends BaseListFragment<BonusBean, BonusPresenter> {
    private static final int BONUS_TYPE_GAINS = 1;
    private BonusAdapter adapter;

    @Override
    protected void initExtra() {
        super.initExtra();
        // This is called after super.initExtra(), so any page size set there gives way to 20.
        setPageSize(20);
    }

    @Override
    public BonusAdapter createAdapter() {
        adapter = new BonusAdapter();
        return adapter;
    }

    @Override
    public void loadData() {
        presenter.getBonusData(getPage(), BONUS_TYPE_GAINS);
    }

    @Override
    public void onItemsLoaded(@NonNull List<? extends BonusBean> items) {
        if (getPage() == 1) {
            // adapter is set in createAdapter, which must have run before any results arrive.
            adapter.a0((List<BonusBean>) items);
        } else {
            adapter.h(items);
        }
    }

    static class BonusAdapter extends BaseQuickAdapter<BonusBean, BaseViewHolder> {
        BonusAdapter() {
            super(R.layout.module_view_holder_bonus);
        }

        @Override
        protected void n(BaseViewHolder holder, BonusBean item) {
            holder.setText(R.id.recordTitleTv, item.title);
            // An amount of 50 shows as "+50".
            holder.setText(R.id.recordAmountTv, "+" + item.amount);
            holder.setText(R.id.recordTimeTv, item.createTime);
        }
    }
}
