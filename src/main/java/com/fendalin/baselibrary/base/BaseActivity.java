/*
 * Builds every screen on a shared frame. onCreate reads the ActivityConfig annotation, sets window
 * flags, inflates a base layout with a title bar, empty view and loading view, then inserts the
 * subclass layout from getLayoutId below the title bar and creates the presenter P by reflection.
 * The page hooks then run in a fixed order: retry listener, ViewIds injection, initView,
 * initEvents, initData. The presenter is registered as a lifecycle observer, and onDestroy pushes
 * ON_DESTROY into lifecycleSubject, which BasePresenter's request transformers are built from.
 * Event bus registration happens in onStart when needsEventBus returns true.
 */
package com.fendalin.baselibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.fragment.CustomFragmentActivity;
import com.fendalin.baselibrary.request.ApiException;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.LayoutBaseContentBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import e0.AppInitGuard;
import utils.DensityUtils;
import util.EventBus;
import e0.GenericTypeUtils;
import e0.NetworkChecker;
import util.NetworkUtils2;
import e0.StatusBarUtils;
import e0.UserSession;
import e0.ViewInjector;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import config.AppConfig;
import log.Logger;
import q.ActivityConfig;
import q.ViewIds;
import z.FeatureFlags;

@ViewIds
public abstract class BaseActivity<VB extends ViewDataBinding, P extends BasePresenter> extends CustomFragmentActivity {
    /**
     * Same object as this, kept as an Activity-typed reference for helpers that take one.
     */
    protected Activity activity;
    protected LayoutBaseContentBinding contentBinding;
    protected VB viewBinding;
    protected P presenter;

    /**
     * True only between onResume and the next onPause or onStop, so subclasses can check whether
     * the screen is in the foreground.
     */
    protected boolean resumed;
    /**
     * A PublishSubject is hot: a presenter that subscribes late gets only events pushed after it
     * subscribed. In this class the only event pushed is ON_DESTROY, from onDestroy.
     */
    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.<Lifecycle.Event>create();
    /**
     * Built lazily by showToast, centered with zero offsets, and reused for every later toast.
     */
    protected ToastUtils toast;

    /**
     * These defaults apply only when the subclass has no ActivityConfig annotation; readAnnotation
     * overwrites all three otherwise.
     */
    protected boolean needPaddingTop = true;
    protected boolean transparencyBar = true;
    protected boolean fullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // When AppConfig.initState is -1, AppInitGuard takes over and onCreate returns before any
        // layout, presenter or page hook exists, so contentBinding stays null for the rest of the
        // activity's life.
        if (AppConfig.initState == -1) {
            AppInitGuard.handleUninitialized(this);
            return;
        }

        // readAnnotation comes first, so initWindow uses the ActivityConfig values of fullScreen
        // and transparencyBar; it also comes before addContentView, which reads needPaddingTop.
        readAnnotation();

        // This runs before setContentView because a window feature such as FEATURE_NO_TITLE can
        // only be requested before content is set.
        initWindow();

        contentBinding = DataBindingUtil.setContentView(this, R.layout.layout_base_content);

        // A zero layout id leaves viewBinding null; the base frame still shows, but addContentView
        // and createPresenter are skipped, so presenter stays null too.
        if (getLayoutId() != 0) {
            viewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null, false);
        }

        if (getLayoutId() != 0) {
            addContentView();// 把具体 内容添加到父类中的content区域
            createPresenter();
        }

        // The page hooks run after the presenter exists, so initView, initEvents and initData can
        // use it whenever a layout was given.
        initPage();

        initData(savedInstanceState);

        Logger.debug(getClass().getSimpleName());
    }

    private void initPage() {
        bindRetryListener();
        applyViewAnnotations();
        initView();
        initEvents();
    }

    /**
     * 把具体 内容添加到父类中的content区域
     */
    private void addContentView() {
        // Pads the whole base frame by the status bar height, so content starts below a
        // transparent status bar instead of under it.
        if (needPaddingTop) {
            applyTopPadding();
        }

        // Inserted at index 1, right after rootLayout's first child; any children after it draw on
        // top of the page.
        contentBinding.rootLayout.addView(viewBinding.getRoot(), 1);

        // The view was inflated with a null parent and so had no layout params; addView gave it
        // rootLayout's default ones, and this cast needs rootLayout to be a RelativeLayout. The
        // BELOW rule keeps the page under the title bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBinding.getRoot().getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.BELOW, R.id.titleBar);
    }

    private void readAnnotation() {
        // Only an annotation found on the concrete class is read; without one, the field defaults
        // stay.
        ActivityConfig c = getClass().getAnnotation(ActivityConfig.class);
        if (c != null) {
            needPaddingTop = c.needPaddingTop();
            transparencyBar = c.transparencyBar();
            fullScreen = c.isFullScreen();
        }
    }

    private void applyViewAnnotations() {
        ViewIds c = getClass().getAnnotation(ViewIds.class);
        if (c != null) {
            // Posting to the decor view defers the id lookups until the current main-thread task
            // ends, so the rest of onCreate, including initView, has already run when the views
            // are injected.
            getWindow().getDecorView().post(() -> applyViewIds(c));
        }
    }

    /**
     * 创建presenter
     */
    @SuppressWarnings("unchecked")
    private void createPresenter() {
        // The resolved class is created with newInstance, so it needs an accessible no-argument
        // constructor; any failure is only printed, and presenter stays null.
        Class aClass = GenericTypeUtils.getGenericClass(this, 1);
        if (aClass != null) {
            try {
                presenter = (P) aClass.newInstance();
                // The view is attached only when the activity implements BaseView; otherwise mView
                // stays null and the presenter's requests get a null lifecycle subject.
                if (this instanceof BaseView) {
                    presenter.attachView((BaseView) this);
                }

                // This registration is what makes BasePresenter.onDestroy run at ON_DESTROY,
                // dropping the view and disposing its requests.
                getLifecycle().addObserver(presenter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyViewIds(ViewIds c) {
        int[] ids = c.value();
        for (int id : ids) {
            // findViewById returns null for an id not in the current hierarchy, and that null is
            // handed to ViewInjector as is.
            ViewInjector.inject(findViewById(id));
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvents();

    protected abstract void initData(Bundle savedInstanceState);

    protected void bindRetryListener() {
        contentBinding.emptyView.setOnClickListener(v -> onRetryClick(v));
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // Without connectivity, the subclass hook is not called and a toast is shown instead; the
        // click is reported to Sensors analytics either way.
        if (NetworkChecker.isConnected()) {
            onRetryRequest();
        } else {
            showToast(getString(R.string.net_connect_tip));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    protected void onRetryRequest() {
        //请求数据，子类复写
    }

    /**
     * Only the current network state picks the message and image: no network shows the network
     * tip, otherwise the load-failure tip. The exception's contents play no part in the choice.
     */
    public void showRequestError(ApiException ex) {
        if (!NetworkUtils2.isAvailable(activity)) {
            contentBinding.emptyView.showEmptyView(R.string.error_net_tip, R.drawable.default_no_net);
        } else {
            contentBinding.emptyView.showEmptyView(R.string.error_data_tip, R.drawable.default_load_fail);
        }
    }

    protected void applyTopPadding() {
        contentBinding.getRoot().setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
    }

    protected void showToast(String text) {
        if (toast == null) {
            toast = ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show(text);
    }


    /**
     * All steps share one try, so a failing window or status-bar call is logged and onCreate
     * continues; a step that throws skips the steps after it.
     */
    protected void initWindow() {
        try {
            //不允许截屏时，设置为安全模式
            if (!FeatureFlags.isScreenCaptureAllowed()) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            if (fullScreen) {
                supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (transparencyBar) {
                StatusBarUtils.setTransparent(activity);
                StatusBarUtils.setDarkMode(this, false);
            }
        } catch (Throwable e) {
            Logger.error(e);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // setLoadingVisible tolerates a null contentBinding, so this also works after an early
            // return in onCreate. Exceptions here are printed rather than thrown out of onDestroy.
            setLoadingVisible(false);
            EventBus.unregister(this);
            lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needsEventBus()) {
            EventBus.register(this);
        }
    }

    /** The screen's main-thread handler; its messages go to {@link #handleMessage}. */
    protected final Handler messageHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    /** A message for this screen; true when it was handled. The base handles none. */
    public boolean handleMessage(Message msg) {
        // Returning false follows Handler.Callback: the Handler's own handleMessage then runs,
        // which does nothing on a plain Handler.
        return false;
    }

    protected boolean needsEventBus() {
        // Subclasses may override either method; overriding needsEventBus bypasses useEventBus.
        return useEventBus();
    }

    /** The name some screens use to ask for the event bus. */
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    public void setLoadingVisible(boolean visible) {
        // Null when onCreate returned early, in which case this call does nothing.
        if (contentBinding != null) {
            contentBinding.loadingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // The animation plays only while the container is visible and is cancelled when it
                // is hidden.
                contentBinding.loadingView.playAnimation();
            } else {
                contentBinding.loadingView.cancelAnimation();
            }
        }

    }

    public void hideKeyboard() {
        UserSession.hideKeyboard(this);
    }

    protected void setEmptyMessage(String emptyContent) {
        contentBinding.titleBar.setTitle(emptyContent);
    }

}
