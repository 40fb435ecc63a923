// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
// (MagicIndicator): lays the adapter's title views out in a horizontal row that scrolls (or, in
// adjust mode, shares the width equally), draws the adapter's indicator over the row, selects and
// deselects the titles as pages change and keeps the selected title in view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's CommonNavigator, this stub has no settings for following touch, skim-over
 * or the scroll pivot, and it does not register for the adapter's data-set changes, so a changed
 * count shows only after setAdapter, setAdjustMode or a new attach.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<PositionData> positions = new ArrayList<>();

    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private boolean attached;
    private int currentIndex;
    private int totalCount;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** In adjust mode the titles share the navigator's width and the row does not scroll. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (attached) {
            build();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    private void build() {
        titleContainer.removeAllViews();
        if (indicator != null) {
            content.removeView((View) indicator);
            indicator = null;
        }
        positions.clear();
        totalCount = adapter == null ? 0 : adapter.getCount();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < totalCount; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= totalCount) {
            currentIndex = Math.max(0, totalCount - 1);
        }
        selectTitles(currentIndex);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = title.getLeft();
            data.mTop = title.getTop();
            data.mRight = title.getRight();
            data.mBottom = title.getBottom();
            if (title instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) title;
                data.mContentLeft = measurable.getContentLeft();
                data.mContentTop = measurable.getContentTop();
                data.mContentRight = measurable.getContentRight();
                data.mContentBottom = measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(currentIndex, 0f, 0);
        }
        scrollToTitle(currentIndex, false);
    }

    /**
     * Only the current title and the next one get onLeave and onEnter, always with leftToRight
     * true, and the row does not scroll while dragging. The library's navigator tracks the drag
     * direction and, with follow-touch on by default, scrolls the row with the offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (totalCount == 0) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int next = position + 1;
        if (positionOffset > 0f && next < totalCount) {
            titleAt(position).onLeave(position, totalCount, positionOffset, true);
            titleAt(next).onEnter(next, totalCount, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= totalCount) {
            return;
        }
        currentIndex = position;
        selectTitles(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToTitle(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    private void selectTitles(int selected) {
        for (int i = 0; i < totalCount; i++) {
            if (i == selected) {
                titleAt(i).onSelected(i, totalCount);
            } else {
                titleAt(i).onDeselected(i, totalCount);
            }
        }
    }

    /** Centres the title in the visible part of the row, as far as the row can scroll. */
    private void scrollToTitle(int index, boolean smooth) {
        if (adjustMode || index >= positions.size()) {
            return;
        }
        int x = positions.get(index).horizontalCenter() - getWidth() / 2;
        if (smooth) {
            scrollView.smoothScrollTo(x, 0);
        } else {
            scrollView.scrollTo(x, 0);
        }
    }

    private IPagerTitleView titleAt(int index) {
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }
}
