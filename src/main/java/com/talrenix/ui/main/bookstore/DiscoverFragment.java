/*
 * Drives the bookstore discover screen: it asks DiscoverPresenter for the list of page solutions,
 * turns them into tab titles and hands the same list to DiscoverPagerAdapter, then rebuilds a
 * MagicIndicator navigator bound to the ViewPager. A separate SearchPresenter supplies the
 * hot-search keyword used as the search hint. A background check of the cached language list
 * decides whether the language selector is shown. Event-bus messages trigger reloads, and page
 * changes update the recharge tracker, the purchase source and Facebook page logging. The fields
 * solutions, titles, selectedCode and the static selectedPage are the state these paths share.
 */
package com.talrenix.ui.main.bookstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import language.LanguageView;

import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.base.fragment.BaseCustomFragment;
import com.fendalin.baselibrary.request.ApiException;
import com.github.landerix.app.LanguageItemBean;
import com.github.landerix.model.HotSearch;
import com.github.landerix.model.SolutionBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.FragmentDiscoverBinding;
import com.talrenix.fendalin.view.actvitity.RewardActivity;
import com.talrenix.fendalin.view.actvitity.SearchActivity;
import com.talrenix.fendalin.view.fragment.BookGenresFragment;
import com.talrenix.fendalin.view.fragment.BookstoreSubFragment;
import com.talrenix.pv.presenter.DiscoverPresenter;
import com.talrenix.pv.presenter.SearchPresenter;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.ui.custom.MagicPagerTitleView;
import com.talrenix.ui.main.bookstore.top.BookRankingFragment;
import com.talrenix.viewmodel.SwitchPageViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import e0.EventBusHelper;
import util.FastClickGuard;
import util.ListUtils;
import util.NetworkUtils2;
import e0.UserSession;

import event.EventMessage;
import event.SolutionsMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import config.AppConfig;

import x7.ActivityInjector;
import common.AppUtil;
import x7.AutoBuyRepository;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import common.RechargeTracker;

import app.deeplink.DeepLinkManager;

import app.obvano.FacebookController;

import store.SessionStore;

import user.UserManager;

public class DiscoverFragment extends BaseCustomFragment<FragmentDiscoverBinding, DiscoverPresenter> implements MvpView<HotSearch>, LanguageView {
    private List<String> titles = new ArrayList<>();
    private DiscoverPagerAdapter pagerAdapter;
    /**
     * Static, so it outlives this fragment instance; it is updated after onSolutionSelected runs,
     * which lets that method still read the previously shown page.
     */
    public static int selectedPage;
    /**
     * Empty until a page is selected or onResume falls back to the first solution's code; it is
     * posted to subscribers on every resume.
     */
    private String selectedCode = "";
    /**
     * Stays null until the first showSolutions call; event code 16 relies on that to decide
     * whether a load is still needed.
     */
    private List<SolutionBean> solutions;
    private SearchPresenter searchPresenter;
    private SwitchPageViewModel switchViewModel;
    /**
     * Set in initData to whether DeepLinkManager holds a deep-link URI; when true, the initial
     * solution request is skipped.
     */
    private boolean isLoggedIn;

    @Override
    public boolean hasToolbar() {
        return getResources().getBoolean(R.bool.module_main_has_toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_fragment_discover;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }


    /**
     * Emits true when the cached language list is empty or has exactly one entry, and false when
     * it has two or more.
     */
    private static void checkMultiLanguage(ObservableEmitter<Boolean> emitter) throws Exception {
        List<LanguageItemBean> languages = AutoBuyRepository.getLanguages();
        emitter.onNext(ListUtils.isEmpty(languages) ||
                languages.size() == 1);
    }

    /**
     * True hides the language layout and asks the presenter for the language list; false shows the
     * layout with the current language label.
     */
    private void onMultiLanguageResult(Boolean isMultiLanguage) throws Exception {
        binding.languageLayout.setVisibility(isMultiLanguage ? View.GONE : View.VISIBLE);
        if (isMultiLanguage) {
            presenter.getLanguageList();
        } else {
            binding.languageText.setText(ActivityInjector.getCurrentLanguage());
        }
    }

    /**
     * Reads the language list on the io scheduler and handles the result on the main thread; the
     * returned Disposable is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private void checkLanguages() {
        Observable.<Boolean>create(emitter -> checkMultiLanguage(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(val -> {
                    onMultiLanguageResult(val);
                });
    }

    /**
     * Loads the page solutions and, once initData has created searchPresenter, the hot-search data
     * as well; calls made before that fetch only the solutions.
     */
    private void requestSolutions(boolean showLoading) {
        presenter.getPageSolutions(showLoading);
        if (searchPresenter != null) {
            searchPresenter.getHotSearchData(false);
        }
    }


    /**
     * Picks the message by connectivity at the moment the error arrives; it changes only the error
     * view's content, not whether it is visible.
     */
    @Override
    public void showError(@Nullable ApiException e) {
        if (!NetworkUtils2.isConnected(activity)) {
            binding.errorView.setError(R.string.error_view_title_network, R.drawable.module_ic_no_connection);
        } else {
            binding.errorView.setError(R.string.error_view_title_server, R.drawable.module_ic_server_error);
        }
    }

    /**
     * Unhooks the previous navigator and adapter; initData and setupNavigator attach fresh ones.
     */
    @Override
    public void onPreCreateView() {
        super.onPreCreateView();
        binding.magicIndicator.setNavigator(null);
        binding.viewPager.setAdapter(null);
    }

    /**
     * Order matters: searchPresenter must exist before requestSolutions so the hot-search call is
     * made, and pagerAdapter must be set before any showSolutions result arrives, because
     * showSolutions writes into it.
     */
    @Override
    protected void initData() {
        isLoggedIn = DeepLinkManager.getInstance().getDeepLinkUri() != null;
        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // recreated while swiping.
        binding.viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new DiscoverPagerAdapter(getFragmentHost(), this);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.languageText.setText(ActivityInjector.getCurrentLanguage());
        // Scoped to the hosting activity, so this page state is shared with other fragments of
        // that activity; the activity must be a FragmentActivity for the cast.
        switchViewModel = new ViewModelProvider((FragmentActivity) activity).get(SwitchPageViewModel.class);
        // With a deep-link URI present, loading waits for event code 1, 15 or 16, or for a retry
        // tap.
        if (!isLoggedIn) {
            requestSolutions(true);
        }
        checkLanguages();
    }

    @Override
    public void showLanguageList(@Nullable List<? extends LanguageItemBean> list) {
        String language = ActivityInjector.getCurrentLanguage();
        // Because && binds tighter than ||, this reads as (more than one language) or (current
        // language not found by hasLanguage); a single-entry list lacking the current language
        // therefore still shows the selector.
        boolean shouldShowLanguageSelector = ListUtils.isNotEmpty(list) && list.size() > 1 || !ActivityInjector.hasLanguage(list, language);
        binding.languageLayout.setVisibility(shouldShowLanguageSelector ? View.VISIBLE : View.GONE);
        // The label is refreshed only for lists with more than one entry.
        if (ListUtils.isNotEmpty(list) && list.size() > 1) {
            binding.languageText.setText(ActivityInjector.getCurrentLanguage());
        }
        SensorsConfig.instance.registerCommonProperties(false);
    }

    /**
     * Code 1 reloads with a loading indicator when data is true and otherwise just hides loading;
     * code 15 resets SessionStore before a silent reload; code 16 reloads only if no solutions
     * have arrived yet; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<Boolean> messageEvent) {
        if (messageEvent == null)
            return;
        switch (messageEvent.code) {
            case 1:
                if (messageEvent.data)
                    requestSolutions(true);
                else
                    showLoading(false);
                break;
            case 15:
                SessionStore.INSTANCE.reset();
                requestSolutions(false);
                break;
            case 16:
                if (solutions == null) {
                    requestSolutions(false);
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        binding.searchLayout.setOnClickListener(v -> onSearchClick(v));
        binding.errorView.setOnClickListener(v -> onErrorRetryClick(v));
        // onPageSelected calls onSolutionSelected before storing the new index, so the leave event
        // can name the page being left.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                onSolutionSelected(i);
                selectedPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.languageButton.setOnClickListener(v -> onChangeLanguageClick(v));
        binding.rewardButton.setOnClickListener(v -> onRewardClick(v));
    }

    @Override
    public void showSolutions(@NonNull List<SolutionBean> solutionsList) {
        // An empty list still falls through: titles are cleared, the adapter gets the empty list
        // and the navigator is rebuilt with no tabs behind the no-data error view.
        if (ListUtils.isEmpty(solutionsList)) {
            binding.errorView.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
            binding.errorView.setError(R.string.error_view_title_nodata, R.drawable.module_ic_no_data);
        } else {
            binding.errorView.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
        // Cleared first because populateTitles only appends.
        titles.clear();
        this.solutions = solutionsList;
        populateTitles(this.solutions);
        // The adapter is refreshed before setupNavigator so both reflect the same list when the
        // tabs are rebuilt.
        pagerAdapter.notifyDataSetChanged();
        setupNavigator();
        // The configured initial tab applies only with at least two titles and an index from 1 to
        // size - 1; with three titles and initialTab 2 the pager jumps to page 2 without
        // animation, while 0 or 3 leaves the first page.
        if (this.titles.size() > 1 && AppConfig.initialTab > 0 && AppConfig.initialTab < titles.size()) {
            binding.viewPager.setCurrentItem(AppConfig.initialTab, false);
            // The indicator is told of the selection directly as well, keeping it in step with the
            // pager.
            binding.magicIndicator.onPageSelected(AppConfig.initialTab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to the first solution's code when no page has been selected; before any
        // solutions load, an empty code is posted.
        if (ListUtils.isNotEmpty(solutions) && TextUtils.isEmpty(selectedCode)) {
            selectedCode = solutions.get(0).getCode();
        }
        EventBusHelper.post(new SolutionsMessage(selectedCode));

        RechargeTracker.getInstance().setCurrentPage(getString(R.string.title_bottom_bookstore), DiscoverFragment.class.getSimpleName());
        // Resets the purchase source to the discover screen on every resume, replacing the per-tab
        // source set in onSolutionSelected.
        AutoBuyRepository.setSource("discover");
        // Marks page 2 as current, then moves to the view model's target page when that differs;
        // with target 2 nothing further changes.
        switchViewModel.setPage(2);
        if (switchViewModel.getPage() != switchViewModel.getTargetPage()) {
            switchViewModel.setPage(switchViewModel.getTargetPage());
        }
    }

    @Override
    public void showData(HotSearch data) {
        // The default keyword becomes the search hint, which onSearchClick later passes to
        // SearchActivity.
        binding.errorView.setVisibility(View.GONE);
        binding.searchHint.setText(data.getDefaultX());

    }

    @SensorsDataInstrumented
    private void onSearchClick(View view) {
        SearchActivity.startWithKeywordAndSource(activity, binding.searchHint.getText().toString(), "Discover");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Without a network only a toast is shown; without a token it shows loading and starts
     * auto-login instead of requesting pages; with a token it hides the error and fetches
     * solutions directly, without the hot-search request that requestSolutions adds.
     */
    @SensorsDataInstrumented
    private void onErrorRetryClick(View view) {
        if (NetworkUtils2.isConnected(activity)) {
            if (TextUtils.isEmpty(UserSession.getToken())) {
                showLoading(true);
                UserManager.getInstance().autoLogin();
            } else {
                binding.errorView.setVisibility(View.GONE);
                presenter.getPageSolutions(true);
            }
        } else {
            showToast(getString(R.string.error_network));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRewardClick(View view) {
        Intent intent = new Intent(activity, RewardActivity.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.module_right_in, R.anim.module_anim_transition_alpha_out);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Type 1 solutions matching Rankings (code "2") or Genres (code "3") get their fixed titles;
     * any other type-1 entry uses its own name, so every adapter page keeps a matching title.
     */
    private void populateTitles(List<SolutionBean> solutions) {
        // The adapter receives the full list, and the checks below mirror
        // DiscoverPagerAdapter.createFragment, so both must change together to keep a tab's title
        // and its fragment in agreement.
        pagerAdapter.setItems(solutions);
        for (SolutionBean solution : solutions) {
            if (solution != null) {
                if (solution.getType() == 1) {
                    if (TextUtils.equals("2", solution.getCode()) || TextUtils.equals("Rankings", solution.getName())) {
                        titles.add(getString(R.string.rankings));
                    } else if (TextUtils.equals("3", solution.getCode()) || TextUtils.equals("Genres", solution.getName())) {
                        titles.add(getString(R.string.module_label_genres));
                    } else {
                        titles.add(solution.getName());
                    }
                } else {
                    titles.add(solution.getName());
                }
            }
        }
    }

    private void onSolutionSelected(int position) {
        // Positions beyond the loaded list are ignored.
        if (ListUtils.isNotEmpty(solutions) && solutions.size() > position) {
            SolutionBean page = solutions.get(position);
            selectedCode = page.getCode();
            // Only the code is checked here, not the name or type used by populateTitles; codes
            // "2" and "3" map to the rankings and genres sources and every other page to "foryou".
            if (TextUtils.equals("2", page.getCode())) {
                RechargeTracker.getInstance().setCurrentPage("Rankings", BookRankingFragment.class.getSimpleName());
                AutoBuyRepository.setSource("rankings");
            } else if (TextUtils.equals("3", page.getCode())) {
                RechargeTracker.getInstance().setCurrentPage(getString(R.string.module_label_genres),
                        BookGenresFragment.class.getSimpleName());
                AutoBuyRepository.setSource("genres");
            } else {
                RechargeTracker.getInstance().setCurrentPage(page.getName(),
                        BookstoreSubFragment.class.getSimpleName());
                AutoBuyRepository.setSource("foryou");
            }
            // Logs the new page's view, then a leave event for the previous page when it differs
            // and is still inside the list; switching from tab 0 to tab 1 logs a view of page 1
            // and a leave of page 0.
            FacebookController.getInstance().logPageView(solutions.get(position).getName());
            if (selectedPage != position && solutions.size() > selectedPage) {
                FacebookController.getInstance().logPageLeave("discover", solutions.get(selectedPage).getName());
            }
        }
    }

    /**
     * Builds the tab underline: a 23 by 4 dp line with 2 dp corners, half its height, so the ends
     * are fully rounded; the accelerate and decelerate interpolators give its leading and trailing
     * edges different easing while swiping.
     */
    private IPagerIndicator createIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(requireContext()) {
            @SuppressLint("DrawAllocation")
            @Override
            protected void onDraw(Canvas canvas) {
                try {
                    // The line rect and paint are private in LinePagerIndicator
                    Field lineRectField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                    lineRectField.setAccessible(true);

                    final Field paintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                    paintField.setAccessible(true);

                    RectF rectF = (RectF) lineRectField.get(this);
                    Paint paint = (Paint) paintField.get(this);
                    // When reflection yields both objects, the line is drawn as a rounded
                    // rectangle with a gradient whose two stops are the same colour, so it renders
                    // as that solid colour.
                    if (rectF == null || paint == null) {
                        super.onDraw(canvas);
                    } else {
                        paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom,
                                new int[]{getResources().getColor(R.color.module_color_FF32A9C3),
                                        getResources().getColor(R.color.module_color_FF32A9C3)}, null, Shader.TileMode.CLAMP));
                        canvas.drawRoundRect(rectF, getRoundRadius(), getRoundRadius(), paint);
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                // This trailing call runs on every path, including after a caught reflection
                // failure.
                super.onDraw(canvas);
            }
        };
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(AppUtil.dp2px(23.0f));
        indicator.setLineHeight(AppUtil.dp2px(4.0f));
        indicator.setRoundRadius(AppUtil.dp2px(2.0f));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
    }

    /**
     * Each title is read from titles by index, so titles must be filled before the navigator asks
     * for views; tapping a tab switches pages without animation.
     */
    private IPagerTitleView createTitleView(int index) {
        MagicPagerTitleView titleView = new MagicPagerTitleView(requireContext());
        titleView.setNormalColor(getResources().getColor(R.color.module_color_FFB6ACB6));
        titleView.setSelectedColor(getResources().getColor(R.color.module_color_FF32A9C3));
        titleView.setTextSize(16.0f);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setText(titles.get(index));
        titleView.setGravity(Gravity.TOP);
        titleView.setOnClickListener(v -> onTabClicked(index, v));
        return titleView;
    }

    /**
     * Does nothing while the fragment has no activity. With adjust mode off, tabs keep their own
     * width and scroll instead of being spread across the bar; the tab count comes from titles,
     * and ViewPagerHelper forwards pager scroll and selection events to the indicator.
     */
    private void setupNavigator() {
        if (this.activity == null) {
            return;
        }
        CommonNavigator navigator = new CommonNavigator(this.getContext());
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return createTitleView(index);
            }
        });
        binding.magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    @SensorsDataInstrumented
    private void onTabClicked(int index, View view) {
        binding.viewPager.setCurrentItem(index, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onChangeLanguageClick(View view) {
        showChangeLanguageDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showChangeLanguageDialog() {
        // Ignores taps within 1000 ms of the previous one.
        if (FastClickGuard.isFastClick(1000)) {
            return;
        }
        List<LanguageItemBean> languages = AutoBuyRepository.getLanguages();
        // The dialog opens only when the cached list has two or more languages, the same source
        // checkLanguages reads.
        if (ListUtils.isNotEmpty(languages) && languages.size() > 1) {
            ChangeLanguageFragment dialogFragment = new ChangeLanguageFragment();
            if (dialogFragment.isAdded()) {
                dialogFragment.dismiss();
            }
            dialogFragment.show(activity, "changeLanguage");
        }
    }
}
