/*
 * Lays out one PurchaseSingle row per visible purchase option and keeps at most one of them
 * highlighted. setChapters rebuilds the rows from scratch, finds the row matching the previously
 * chosen id, and clicks it in code so the listener learns the selection at once. A click clears
 * the discount mark on every row, sets it on the clicked row and reports that option.
 */
package com.talrenix.ui.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.landerix.zhifu.PurchaseInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PurchaseGroup extends LinearLayout {

    public interface OnChapterSelectListener {
        void onChapterSelected(PurchaseInfoBean.ChapterShowsBean chapter);
    }

    private final List<PurchaseSingle> singles = new ArrayList<>();

    public PurchaseGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, 2131558630, this);
    }

    @SensorsDataInstrumented
    private void onItemClicked(PurchaseSingle single, OnChapterSelectListener listener, PurchaseInfoBean.ChapterShowsBean chapterShowsBean, View view) {
        clearSelection();
        single.setDiscountVisible(true);
        listener.onChapterSelected(chapterShowsBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void clearSelection() {
        for (PurchaseSingle single : singles) {
            single.setDiscountVisible(false);
        }
    }

    public void setChapters(List<PurchaseInfoBean.ChapterShowsBean> chapters, int chapterId, OnChapterSelectListener listener) {
        singles.clear();
        // Counts only rows whose isShow is non-zero, so it matches the position in singles.
        // Example: shown, hidden, then shown with the matching id gives position 1.
        int selectedPosition = 0;
        removeAllViews();
        int validPos = 0;
        for (PurchaseInfoBean.ChapterShowsBean chapter : chapters) {
            if (chapter.isShow == 0) continue;
            if (chapterId != 0 && chapterId == chapter.id) {
                selectedPosition = validPos;
            }
            validPos++;

            PurchaseSingle single = new PurchaseSingle(getContext(), null);
            single.bindChapter(chapter);
            single.setOnClickListener(v -> onItemClicked(single, listener, chapter, v));
            addView(single);
            singles.add(single);
        }

        // Guards against an empty list. When no id matches, the first visible row is clicked.
        if (singles.size() > selectedPosition) {
            singles.get(selectedPosition).performClick();
        }

    }
}
