package com.talrenix.fendalin.view.adapter;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.talrenix.fendalin.R;

import java.util.List;

/**
 * The hot search words as tappable chips; a tap hands the word to the page's listener.
 */
public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Receives the tapped hot word.
     */
    public interface OnItemClickListener {
        void onItemClick(String key);
    }

    public SearchAdapter(List<String> data) {
        // Every chip uses item_search_hot_word; callers pass only the words.
        super(R.layout.item_search_hot_word, data);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        d0((adapter, view, position) -> listener.onItemClick(r().get(position)));
    }

    @Override
    protected void n(BaseViewHolder helper, String item) {
        helper.g(R.id.tv_hot_word, item);
    }
}
