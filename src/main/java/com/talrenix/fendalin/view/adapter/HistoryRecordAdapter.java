package com.talrenix.fendalin.view.adapter;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.talrenix.fendalin.R;

import java.util.List;

/**
 * The search history rows: the word (a tap searches it again) and a delete button (an item-child
 * click, which removes the record).
 */
public class HistoryRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryRecordAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void n(BaseViewHolder helper, String item) {
        helper.g(R.id.tv_history_word, item);
        // The delete button reports as an item-child click, so the page can tell it apart from a
        // tap on the row, which searches again.
        helper.addOnClickListener(R.id.iv_history_delete);
    }
}
