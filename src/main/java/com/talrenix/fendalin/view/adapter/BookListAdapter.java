/*
 * Binds each search result to a row and, while a keyword is set, colors the first case-insensitive
 * match of that keyword in the title. setKeyword only stores the word. Rows bound after the call
 * use it, and rows already on screen keep their old marking until they are bound again.
 */
package com.talrenix.fendalin.view.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;

import java.util.Locale;

import image.ImageLoader2;

/**
 * Books found by a search: cover, title (the searched word marked in it), author and intro.
 */
public class BookListAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {
    /**
     * ARGB color with full alpha.
     */
    private static final int KEYWORD_COLOR = 0xFFFF6A3D;

    private String keyword;

    public BookListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void n(BaseViewHolder helper, BookInfo item) {
        ImageLoader2.load(helper.d(R.id.iv_book_cover), item.getCover());
        helper.g(R.id.tv_book_title, markKeyword(item.getTitle()));
        helper.g(R.id.tv_book_author, item.author_name);
        helper.g(R.id.tv_book_intro, item.getIntro());
    }

    private CharSequence markKeyword(String title) {
        // With no title or no keyword, the plain title is returned unchanged.
        if (title == null || TextUtils.isEmpty(keyword)) {
            return title;
        }
        // Both sides are lower-cased with Locale.ROOT, so a keyword of " sea " becomes "sea" and
        // finds index 4 in "The Sea Wolf". Characters 4 to 7 are colored; only the first match is
        // marked.
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        int start = title.toLowerCase(Locale.ROOT).indexOf(key);
        // A keyword made only of spaces trims to empty and marks nothing.
        if (key.isEmpty() || start < 0) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        text.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), start, start + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
