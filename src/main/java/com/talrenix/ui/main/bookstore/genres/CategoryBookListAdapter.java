/*
 * Fills one category-list row from a BookStore.DataBean: cover, title, intro, a formatted view
 * count, a "category · status" label and the BookTypeView marketing badge. The layout resource
 * comes from the constructor and is handed to BaseQuickAdapter.
 */
package com.talrenix.ui.main.bookstore.genres;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.model.BookStore;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.widget.BookTypeView;

import image.ImageLoader2;

import common.AppUtil;

public class CategoryBookListAdapter extends BaseQuickAdapter<BookStore.DataBean, BaseViewHolder> {

    public CategoryBookListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void n(BaseViewHolder helper, BookStore.DataBean item) {
        ImageView coverImg = helper.d(R.id.img_cover);
        String cover = item.getCover();
        // Cover loading is skipped when no ImageView comes back for R.id.img_cover, so a layout
        // without a cover still binds.
        if (coverImg != null) {
            ImageLoader2.loadCover(coverImg, cover);
        }
        TextView type = helper.d(R.id.tv_category);
        helper.g(R.id.tv_category_name, item.getTitle());
        // A count of 0 hides both view-count elements. Both branches set visibility explicitly, so
        // a row never keeps the visibility left by an earlier item.
        if(item.getViews_count() == 0){
            helper.d(R.id.iv_view).setVisibility(View.GONE);
            helper.d(R.id.tv_view).setVisibility(View.GONE);
        }else{
            helper.d(R.id.iv_view).setVisibility(View.VISIBLE);
            helper.d(R.id.tv_view).setVisibility(View.VISIBLE);
            helper.g(R.id.tv_view, AppUtil.formatCount(item.getViews_count()));
        }
        helper.g(R.id.tv_category_intro, item.getIntro());
        // The serialize string is the default label. It is replaced when getFinished() is not 0
        // (0 is an ongoing book).
        String isFinish = helper.itemView.getContext().getString(R.string.book_serialize);
        if(item.getFinished() != 0){
            isFinish = helper.itemView.getContext().getString(R.string.book_finish);
        }
        // For example, category "Fantasy" with getFinished() returning 1 gives "Fantasy · "
        // followed by the book_finish string.
        type.setText(item.getBook_category() + " · " + isFinish);
        type.setVisibility(View.VISIBLE);
        BookTypeView bookTypeView = helper.d(R.id.book_type_view);
        bookTypeView.setStatus(item.getMarketing_type(), item.getDiscount(), 0);
    }
}
