/*
 * Builds a horizontally scrolling row of payment tiles for the reader and tracks the chosen method
 * code. setPlatforms rebuilds the container from scratch and checks each platform the data marks
 * as checked without calling performClick; it reports those with isSelectedData true. User taps go
 * through onPlatformClicked, which reports code changes with false and saves the code through
 * UserSession for paying users. setPlatforms also installs the forwarding of scroll events to the
 * optional horizontal scroll listener. Only the change listener must be set before setPlatforms to
 * receive the data-driven events.
 */
package com.talrenix.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.landerix.qianbao.RechargePlatformBean;
import com.google.android.material.R;
import com.talrenix.fendalin.view.widget.ObservableScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import e0.UserSession;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import user.UserManager;

public class ReadPayMethodGroup extends LinearLayout {

    private final List<ReadPayMethodSingle> singles = new ArrayList<>();
    private final ViewGroup container;
    /**
     * Read once at construction; decides whether taps are stored with UserSession.savePayCode.
     */
    private final boolean isPaying;
    private PayMethodChangeListener changeListener;
    private final ObservableScrollView scrollView;
    private HorizontalScrollListener scrollListener;

    /**
     * Starts at 1 and is overwritten by each checked platform during setPlatforms and by each tap.
     */
    public int selectedCode = 1;

    public ReadPayMethodGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, 2131558637, this);
        scrollView = findViewById(R.id.scrollView);
        container = findViewById(2131362537);
        isPaying = UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().is_paying == 1;
    }

    private void addPlatform(RechargePlatformBean platform) {
        ReadPayMethodSingle single = new ReadPayMethodSingle(getContext(), null);
        single.bind(platform.getCode(), platform.getFavourable_percent());
        single.setOnClickListener(v -> onPlatformClicked(single, platform, v));
        singles.add(single);
        container.addView(single);
        // Data-driven selection sets the overlay and code directly instead of clicking, so nothing
        // is saved to UserSession here and the listener gets isSelectedData true.
        if (platform.getChecked() == 1) {
            single.setChecked(true);
            selectedCode = platform.getCode();
            if (changeListener != null) changeListener.onMethodChanged(platform.getCode(), true);
        }
    }

    @SensorsDataInstrumented
    private void onPlatformClicked(ReadPayMethodSingle single, RechargePlatformBean platform, View v) {
        uncheckAll();
        single.setChecked(true);
        // A tap on the already selected method still re-checks its tile but sends no callback.
        if (selectedCode != platform.getCode()) {
            if (changeListener != null) changeListener.onMethodChanged(platform.getCode(), false);
        }
        selectedCode = platform.getCode();
        // Only paying users have their tapped method stored.
        if (isPaying) UserSession.savePayCode(selectedCode);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void uncheckAll() {
        for (ReadPayMethodSingle single : singles) {
            single.setChecked(false);
        }
    }

    public void setPlatforms(List<RechargePlatformBean> platforms) {
        singles.clear();
        // Old tiles are removed before rebuilding, so repeated calls do not stack tiles.
        if (container.getChildCount() > 0) container.removeAllViews();
        if (ListUtils.isNotEmpty(platforms)) {
            for (RechargePlatformBean platform : platforms) {
                if (platform.getIs_show() == 1) addPlatform(platform);
            }
        }
        // A fresh ScrollListener is passed on every call. It reads scrollListener each time a
        // scroll arrives, so setOnHorizontalScrollListener may be called before or after this.
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (scrollListener != null) {
                    scrollListener.onScrolled();
                }
            }
        });
    }

    public interface PayMethodChangeListener {
        /**
         * isSelectedData is true for selections taken from the platform data in setPlatforms and
         * false for user taps.
         */
        void onMethodChanged(int code, boolean isSelectedData);
    }

    public interface HorizontalScrollListener {
        void onScrolled();
    }

    public void setOnHorizontalScrollListener(HorizontalScrollListener l) {
        this.scrollListener = l;
    }

    public void setOnPayMethodChangeListener(PayMethodChangeListener l) {
        this.changeListener = l;
    }

}
