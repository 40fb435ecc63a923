/*
 * Base fragment that inflates a data-binding layout once and reuses that view tree when the
 * fragment's view is created again. On first inflation it runs a fixed setup chain: presenter,
 * extras, loading overlay, data, listeners. The presenter class is found through GenericTypeUtils
 * and attached when the fragment implements MvpView. ON_DESTROY is published on lifecycleSubject.
 * Event-bus registration happens in onStart when needEventBus allows it. Loading display goes
 * either to a hosting BaseActivity or to the fragment's own overlay.
 */
package com.fendalin.baselibrary.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.fragment.CustomFragment;
import com.fendalin.baselibrary.request.ApiException;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.baselibrary.R;

import util.AppContextProvider;
import e0.GenericTypeUtils;
import utils.DensityUtils;
import e0.UserSession;
import e0.EventBusHelper;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import p.LogHelper;

public abstract class BaseCustomFragment<VB extends ViewDataBinding, P extends BasePresenter> extends CustomFragment {
    protected Activity activity;

    protected ViewGroup rootView;
    protected VB binding;
    /**
     * Holds the same object as binding.
     */
    protected VB mViewBind;
    protected ToastUtils toast;
    protected P presenter;
    protected View loadingLayout;
    protected LottieAnimationView loadingAnimation;
    /**
     * As a PublishSubject, it delivers only events emitted after subscription; this class emits
     * only ON_DESTROY.
     */
    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    /**
     * Needs a public no-argument constructor; any failure is printed and null is returned.
     */
    public static <T extends BaseCustomFragment> T newFragment(Class<T> clazz, Bundle bundle) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
            if (bundle != null) {
                Bundle args = new Bundle();
                args.putAll(bundle);
                fragment.setArguments(bundle);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public void showRequestError(ApiException e) {
        // Only code 10003 is handled, through hideKeyboard; other codes do nothing here.
        switch (e.getCode()) {
            case 10003:
                hideKeyboard();
                break;
        }

    }

    @NonNull
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public ViewGroup onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogHelper.log(this.getClass().getSimpleName());
        // A view can have only one parent, so the kept rootView is detached from its old container
        // before being returned again; initView does not run a second time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            mViewBind = binding;
            rootView = (ViewGroup) binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        EventBusHelper.unregister(this);

    }


    @Override
    public void onStart() {
        super.onStart();
        if (needEventBus()) {
            EventBusHelper.register(this);
        }
    }

    protected void initLoadingView() {

        // The overlay is added only to RelativeLayout or FrameLayout roots, because these stack
        // children; it is added last so it draws on top. Other roots must already contain
        // rl_loading and loading_view.
        if (isLoadingEnabled() && (rootView instanceof RelativeLayout || rootView instanceof FrameLayout)) {

            View loadingView = LayoutInflater.from(activity).inflate(R.layout.loading_view, rootView, false);
            loadingLayout = loadingView.findViewById(R.id.rl_loading);
            loadingAnimation = (LottieAnimationView) loadingView.findViewById(R.id.loading_view);
            rootView.addView(loadingView);
        } else {
            if (rootView != null) {
                loadingLayout = rootView.findViewById(R.id.rl_loading);
                loadingAnimation = (LottieAnimationView) rootView.findViewById(R.id.loading_view);
            }
        }
    }

    protected boolean isLoadingEnabled() {
        return true;
    }

    protected void initPresenter() {
        // The index is one less than the returned value, floored at 0. Example: a return of 2
        // gives index 1, and 0 gives 0.
        int index = GenericTypeUtils.getTypeArgumentCount(this);
        if (index > 0) {
            index--;
        } else {
            index = 0;
        }
        Class<?> cls = GenericTypeUtils.getTypeArgumentClass(this, index);
        if (cls != null) {
            try {
                // The presenter needs a no-argument constructor; on failure the exception is
                // printed and presenter stays null.
                presenter = (P) cls.newInstance();
                if (this instanceof MvpView) {
                    presenter.attachView((MvpView) this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLoadingVisible(boolean flag) {
        // Defaults to false; when overridden to true and the host is not a BaseActivity, nothing
        // is shown.
        if (isActivityLoading()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setLoadingVisible(flag);
            }
        } else if (loadingLayout != null) {
            loadingLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
            if (loadingAnimation != null) {
                if (flag) {
                    loadingAnimation.playAnimation();
                } else {
                    loadingAnimation.cancelAnimation();
                }
            }
        }
    }

    /** The same as setLoadingVisible. */
    public void showLoading(boolean flag) {
        setLoadingVisible(flag);
    }

    protected boolean isActivityLoading() {
        return false;
    }

    /**
     * init data and listeners
     */
    protected void initView() {
        // The presenter and loading overlay are set up before initData, so initData can use the
        // presenter and show loading.
        initPresenter();
        initExtras();
        initLoadingView();
        initData();
        initListener();
    }

    /**
     * init params
     */
    protected void initExtras() {
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * init listener
     */
    protected abstract void initListener();

    /**
     * show Toast
     */
    protected void showToast(String ms) {
        // The centered toast is built once and reused; the top and bottom variants are built on
        // each call.
        if (toast == null) {
            toast = ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show(ms);
    }

    protected void showToastAtBottom(String ms, int px) {
        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, px).show(ms);
    }

    protected void showToastAtTop(String ms, int px) {
        // Adds the status bar height, so px is measured from below the status bar.
        ToastUtils.make().setGravity(Gravity.TOP, 0, DensityUtils.getStatusBarHeight(AppContextProvider.getContext()) + px).show(ms);
    }

    protected boolean needEventBus() {
        return false;
    }

    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    public void hideKeyboard() {
        // Passes the activity to UserSession.handleSessionExpired; showRequestError calls this for
        // code 10003.
        UserSession.handleSessionExpired(activity);
    }


}
