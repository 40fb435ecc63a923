/*
 * Paged list of the user's auto-pay settings, 20 per page. loadData asks the presenter for the
 * current page. Results come back through onItemsLoaded, which sends page 1 and later pages to
 * different adapter calls. A switch tap opens a confirm dialog. Confirm sends the flipped status
 * and keeps lid in pendingBookId until onAutoBuyResult updates the row, reports the change to
 * analytics and stores the flag. Cancel writes the old status back to the row.
 */
package com.talrenix.ui.wallet.record.autopay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import view.AutoPayView;

import com.fendalin.baselibrary.base.fragment.BaseListFragment;
import com.fendalin.baselibrary.widget.dialog.AppTipDialog;
import com.github.landerix.zhifu.AutoZhifuBean;
import com.talrenix.pv.presenter.AutoPayPresenter;
import com.talrenix.sensors.SensorsConfig;

import com.tencent.common.util.CollectionUtils;

import java.util.List;

import x7.AutoBuyRepository;

import dialog.DialogHelper;

public class AutoPayFragment extends BaseListFragment<AutoZhifuBean, AutoPayPresenter> implements AutoPayView {
    /**
     * Only one pending request is held; a second confirm before the first result replaces it.
     */
    private String pendingBookId;
    private AutoPayAdapter adapter;

    @Override
    protected void initExtra() {
        super.initExtra();
        setPageSize(20);
    }

    @Override
    public void onItemsLoaded(@NonNull List<? extends AutoZhifuBean> items) {
        if (getPage() == 1) {
            adapter.a0((List<AutoZhifuBean>) items);
        } else {
            adapter.h(items);
        }
    }

    @Override
    public AutoPayAdapter createAdapter() {
        adapter = new AutoPayAdapter(2131558618);
        adapter.setListener((bid, lid, autoBuyStatus) -> showAutoBuyConfirm(bid, lid, autoBuyStatus));
        return adapter;
    }

    @Override
    public void loadData() {
        presenter.getAutoPayData(getPage());
    }

    private void showAutoBuyConfirm(String bid, String lid, int autoBuyStatus) {
        String title = getString(2131821010);
        String msg = getString(2131821011);
        String btMsg = getString(2131820840);
        DialogHelper.getInstance().showTipDialog(getChildFragmentManager(), title, msg, btMsg, getString(2131820993),
                new AppTipDialog.OnTipListener() {
                    @Override
                    public void onConfirm() {
                        // Flips the status: 1 sends 0, and any other value sends 1.
                        saveAutoBuy(bid, lid, autoBuyStatus == 1 ? 0 : 1);
                    }

                    @Override
                    public void onCancel() {
                        // Writes back the unchanged status and notifies the row. The switch, which
                        // toggled when tapped, then rebinds to its old state.
                        updateBookAutoBuyStatus(bid, autoBuyStatus);
                    }
                });
    }

    private void saveAutoBuy(String bid, String lid, int autoBuyStatus) {
        // An empty bid sends no request and leaves pendingBookId as it was.
        if (TextUtils.isEmpty(bid)) {
            return;
        }
        presenter.setBookAutoBuyStatus(bid, autoBuyStatus);
        pendingBookId = lid;
    }

    @Override
    public void onAutoBuyResult(String bid, int autoBuyStatus) {
        updateBookAutoBuyStatus(bid, autoBuyStatus);
        // The second argument is true when the new status is 0, that is, when auto-buy was turned
        // off.
        SensorsConfig.instance.trackOpenAutoUnlock(bid, autoBuyStatus == 0);
        // The key is the lid saved at confirm time, not the bid returned with the result.
        AutoBuyRepository.setAutoBuy(pendingBookId, autoBuyStatus == 1);
    }

    /**
     * Scans the list for the first item whose comBookId matches, updates it and refreshes only
     * that position. An empty id, an empty list or no match changes nothing.
     */
    private void updateBookAutoBuyStatus(String bookId, int autoBuyStatus) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        List<AutoZhifuBean> items = adapter.r();
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).comBookId, bookId)) {
                    items.get(i).autoBuyStatus = autoBuyStatus;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
