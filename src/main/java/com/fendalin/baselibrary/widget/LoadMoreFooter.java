package com.fendalin.baselibrary.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.talrenix.fendalin.R;

/**
 * The footer of the app's pull-up lists (SmartRefreshLayout's default footer, set by
 * BaseApplication): it tells the user to pull up, that the next page is loading, or that there is
 * no more. Without a footer a list cannot be pulled up to load its next page.
 */
public class LoadMoreFooter extends SimpleComponent implements RefreshFooter {
    private final TextView text;
    private boolean noMoreData;

    public LoadMoreFooter(Context context) {
        super(context, null, 0);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(text, params);
        text.setText(R.string.footer_pull_up);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) {
            return;
        }
        if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
            text.setText(R.string.footer_loading);
        } else if (newState == RefreshState.ReleaseToLoad) {
            text.setText(R.string.footer_release);
        } else if (newState == RefreshState.PullUpToLoad || newState == RefreshState.None) {
            text.setText(R.string.footer_pull_up);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        text.setText(noMoreData ? R.string.footer_no_more : R.string.footer_pull_up);
        return true;
    }
}
