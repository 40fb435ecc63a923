/*
 * Builds one tile per visible payment platform inside the inflated container and tracks the chosen
 * method code. Each tile's click handler unchecks every tile, checks itself and notifies the
 * listener when the code changes. Initial selection is made by calling performClick while
 * setPlatforms builds the tiles: a non-paying user gets the platform marked checked, and a paying
 * user gets the one matching the last saved pay code. If no tile was clicked, the code-1 tile is
 * used as a fallback. The change listener must be set before setPlatforms for these initial
 * selections to be reported.
 */
package com.talrenix.ui.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.landerix.qianbao.RechargePlatformBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import e0.UserSession;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import user.UserManager;

public class PayMethodGroup extends LinearLayout {

    /**
     * Every tile added since the last setPlatforms call; uncheckAll walks this list.
     */
    private final List<PayMethodSingle> singles = new ArrayList<>();
    private PayMethodSingle selectedSingle;
    private final ViewGroup container;
    private PayMethodChangeListener changeListener;

    /**
     * Starts at 1, the same value as PayMethodSingle.TYPE_PRIMARY, and is updated on every click.
     */
    public int selectedCode = 1;

    private PayMethodSingle defaultSingle;
    /**
     * Read once in the constructor, so a change in the user's paying status is only seen by a new
     * instance.
     */
    private final boolean isPaying;

    public PayMethodGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.pdv_layout_pay_method_group, this);
        container = findViewById(R.id.content_view);
        isPaying = UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().is_paying == 1;
    }

    private void addPlatform(RechargePlatformBean platform) {
        PayMethodSingle single = new PayMethodSingle(getContext(), null);
        single.bind(platform.getCode(), platform.getFavourable_percent());
        single.setOnClickListener(v -> onPlatformClicked(single, platform, v));
        singles.add(single);
        container.addView(single);
        // Remembers the code-1 tile as the fallback that setPlatforms clicks when nothing else got
        // selected.
        if (platform.getCode() == 1) defaultSingle = single;
        // 如果是已支付的，则之前使用什么则默认选中什么
        if (!isPaying && platform.getChecked() == 1) {
            single.performClick();
        } else if (isPaying) {
            if (platform.getCode() == UserSession.getLastPayCode()) single.performClick();
        }
    }

    private void addPlatformDefault() {
        PayMethodSingle single = new PayMethodSingle(getContext(), null);
        single.bind(PayMethodSingle.TYPE_PRIMARY, 0);
        single.setOnClickListener(v -> onDefaultClicked(single, v));
        singles.add(single);
        container.addView(single);
        single.performClick();
    }

    @SensorsDataInstrumented
    private void onPlatformClicked(PayMethodSingle single, RechargePlatformBean platform, View v) {
        uncheckAll();
        single.setChecked(true);
        // On the first selection selectedSingle is still null, so the listener fires even if the
        // code equals the initial 1. After that it fires only on a real code change.
        if (this.selectedSingle == null || selectedCode != platform.getCode()) {
            if (changeListener != null) changeListener.onMethodChanged(platform.getCode());
        }
        selectedCode = platform.getCode();
        this.selectedSingle = single;
        if (platform.getCode() == 1) defaultSingle = single;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDefaultClicked(PayMethodSingle single, View v) {
        uncheckAll();
        single.setChecked(true);
        // selectedCode starts at 1 and TYPE_PRIMARY is 1, so the first default click does not
        // notify the listener.
        if (selectedCode != PayMethodSingle.TYPE_PRIMARY) {
            if (changeListener != null) changeListener.onMethodChanged(PayMethodSingle.TYPE_PRIMARY);
        }
        selectedCode = (PayMethodSingle.TYPE_PRIMARY);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void uncheckAll() {
        for (PayMethodSingle single : singles) {
            single.setChecked(false);
        }
    }

    public void setPlatforms(List<RechargePlatformBean> platforms) {
        singles.clear();
        // With a non-empty list, only platforms whose is_show is 1 get tiles. Otherwise a single
        // primary tile stands in and is clicked.
        if (ListUtils.isNotEmpty(platforms)) {
            for (RechargePlatformBean platform : platforms) {
                if (platform.getIs_show() == 1) addPlatform(platform);
            }

            // Fallback runs only when no click happened while adding platforms.
            if (selectedSingle == null) {
                if (defaultSingle != null) defaultSingle.performClick();
            }
        } else {
            addPlatformDefault();
        }
    }

    public void setOnPayMethodChangeListener(PayMethodChangeListener l) {
        this.changeListener = l;
    }

    public interface PayMethodChangeListener {
        void onMethodChanged(int code);
    }

}
