/*
 * Hosts a SearchFragment, reachable through the ARouter path on the class, and gives it a bundle
 * with the search source and an optional keyword. The static start methods build that bundle under
 * SEARCH_BUNDLE. onCreate reads it back, loads the fragment into the ll_container view and tracks
 * a search click.
 */
package com.talrenix.fendalin.view.actvitity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.fragment.BaseCustomFragment;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ActivitySearchBinding;
import com.talrenix.fendalin.view.fragment.SearchFragment;
import com.talrenix.sensors.SensorsConfig;

import utils.ActivityAnimUtil;

@Route(path = "/app/search/SearchActivity")
public class SearchActivity extends BaseActivity<ActivitySearchBinding, EmptyPresenter> {

    static String searchKeyExtra = "SEARCH_KEY";
    static String searchBundleExtra = "SEARCH_BUNDLE";
    static String searchSourceExtra = "search_source";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

    }

    /**
     * The key goes into the bundle only when it is not exactly "Search Books". key must be
     * non-null because equals is called on it, and context must be an Activity for the transition.
     */
    public static void startWithKeywordAndSource(Activity context, String key, String searchSource) {
        Intent intent = new Intent(context, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(searchSourceExtra, searchSource);
        intent.putExtra(searchBundleExtra, bundle);
        if (!key.equals("Search Books")) {
            bundle.putString(searchKeyExtra, key);
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_pop_right_in, R.anim.activity_pop_left_in);
    }

    /**
     * Passes an empty key, which is not "Search Books", so an empty SEARCH_KEY is stored in the
     * bundle.
     */
    public static void startWithSource(Activity context, String searchSource) {
        startWithKeywordAndSource(context, "", searchSource);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimUtil.overrideTransition(this, R.anim.activity_pop_left_in, R.anim.activity_pop_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is started without the start methods, getBundleExtra returns null, and
        // that null is what newFragment receives.
        BaseCustomFragment fragment = BaseCustomFragment.newFragment(SearchFragment.class, getIntent().getBundleExtra(searchBundleExtra));
        getFragmentDelegate().loadRootFragment(fragment, (ViewGroup) findViewById(R.id.ll_container));
        SensorsConfig.INSTANCE.trackSearchClick();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.moble_iv_right).setVisibility(View.GONE);
    }

}
