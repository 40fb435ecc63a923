/*
 * Lists spending records page by page. loadData passes the current page to
 * ConsumptionPresenter.getBonusData, and onItemsLoaded puts the result into ConsumptionAdapter:
 * page 1 through a0, later pages through h. Each row shows the book and chapter, both amounts
 * spent and the time.
 */
package com.talrenix.ui.wallet.record.consumption;

import androidx.annotation.NonNull;

import com.fendalin.baselibrary.base.fragment.BaseListFragment;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.qianbao.ConsumptionBean;
import com.talrenix.fendalin.R;
import com.talrenix.pv.presenter.ConsumptionPresenter;

import java.util.List;

/**
 * 消费记录: chapters bought with coins and bonus, 20 a page.
 */
public class ConsumptionFragment extends BaseListFragment<ConsumptionBean, ConsumptionPresenter> {
    private ConsumptionAdapter adapter;

    @Override
    protected void initExtra() {
        super.initExtra();
        // This comes after super.initExtra(), so 20 replaces any page size set there.
        setPageSize(20);
    }

    @Override
    public ConsumptionAdapter createAdapter() {
        adapter = new ConsumptionAdapter();
        return adapter;
    }

    @Override
    public void loadData() {
        presenter.getBonusData(getPage());
    }

    @Override
    public void onItemsLoaded(@NonNull List<? extends ConsumptionBean> items) {
        if (getPage() == 1) {
            // createAdapter must have run first, since that is where adapter is set.
            adapter.a0((List<ConsumptionBean>) items);
        } else {
            adapter.h(items);
        }
    }

    static class ConsumptionAdapter extends BaseQuickAdapter<ConsumptionBean, BaseViewHolder> {
        ConsumptionAdapter() {
            super(R.layout.module_view_holder_consumption);
        }

        @Override
        protected void n(BaseViewHolder holder, ConsumptionBean item) {
            holder.setText(R.id.recordTitleTv, item.bookName + " " + item.chapterTitle);
            // Coins 30 and bonus 5 show as "-30 / -5". A zero amount still shows, as "-0".
            holder.setText(R.id.recordAmountTv, "-" + item.coins + " / -" + item.bonus);
            holder.setText(R.id.recordTimeTv, item.createTime);
        }
    }
}
