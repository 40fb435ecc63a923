/*
 * Base for data-bound content fragments: a subclass supplies a layout id and init hooks, and the
 * base inflates the binding once, creates a presenter from the last type argument, and wires an
 * optional loading overlay. The first onCreateView inflates and runs initFragment (presenter,
 * initExtra, loading setup, initViews, bindEvents). Later calls return the same rootView detached
 * from its old parent, so setup is not repeated. EventBus registration happens in onStart when
 * isEventBusEnabled returns true and is undone in onDestroyView, which also emits ON_DESTROY on
 * lifecycleSubject. Toast helpers and FragmentTrackHelper calls in the visibility and resume
 * callbacks round out the shared behaviour.
 */
package com.fendalin.baselibrary.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.ApiException;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.baselibrary.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import util.AppContextProvider;
import e0.GenericTypeUtils;
import utils.DensityUtils;
import e0.UserSession;
import utils.EventBusUtils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import log.Logger;

public abstract class BaseFragment<VB extends ViewDataBinding, P extends BasePresenter> extends Fragment {

    protected Activity activity;
    protected Context mContext;
    /**
     * Centered toast created on the first showToast and reused afterwards.
     */
    protected ToastUtils toast;
    protected ViewGroup rootView;
    protected VB binding;
    protected P presenter;
    /**
     * Set by initLoading; either may stay null when the layout has no matching views.
     */
    protected View loadingView;
    protected LottieAnimationView loadingAnimation;

    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    /**
     * Uses the public no-arg constructor; on any failure the error is printed and null is
     * returned.
     */
    public static <T extends BaseFragment> T createFragment(Class<T> fragmentClass, Bundle args) {
        BaseFragment fragment = null;
        try {
            fragment = fragmentClass.newInstance();
            // Non-null args are set as the fragment's arguments; null leaves them unset.
            if (args != null) {
                Bundle newBundle = new Bundle();
                newBundle.putAll(args);
                fragment.setArguments(args);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    public void showRequestError(ApiException exception) {
        // Code 10003 calls hideKeyboard, which opens login through UserSession.toLogin; other
        // codes are ignored.
        if (exception.getCode() == 10003) {
            hideKeyboard();
        }

    }

    public void hideKeyboard() {
        UserSession.toLogin(activity);
    }


    protected void initLoading() {
        // With the overlay enabled and a RelativeLayout or FrameLayout root, loading_view is
        // inflated unattached and then added to the root; otherwise the loading views are looked
        // up in the page's own layout.
        if (useLoadingView() && (rootView instanceof RelativeLayout || rootView instanceof FrameLayout)) {
            View v = LayoutInflater.from(activity).inflate(R.layout.loading_view, rootView, false);
            loadingView = v.findViewById(R.id.rl_loading);
            loadingAnimation = v.findViewById(R.id.loading_view);
            if (rootView instanceof LinearLayout) {
                rootView.addView(v, 0);
            } else {
                // Added as the last child, so it sits above the page's other children.
                rootView.addView(v);
            }
        } else if (rootView != null) {
            loadingView = rootView.findViewById(R.id.rl_loading);
            loadingAnimation = rootView.findViewById(R.id.loading_view);
        }
    }

    protected void initPresenter() {
        // Presenter 类型取自最后一个泛型参数
        int index = GenericTypeUtils.getTypeArgumentCount(this);

        // Example: a subclass typed <FooBinding, FooPresenter> reports 2 arguments, giving index
        // 1; a count of 0 falls back to index 0.
        if (index > 0) {
            index--;
        } else {
            index = 0;
        }
        Class clz = GenericTypeUtils.getTypeArgumentClass(this, index);

        if (clz != null) {
            try {
                presenter = (P) clz.newInstance();
                // Attaches only when the fragment implements BaseView; otherwise the presenter is
                // created but not attached. Failures are printed and swallowed.
                if (this instanceof BaseView) {
                    presenter.attachView((BaseView) this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void initFragment() {
        // initLoading runs before initViews so loadingView and loadingAnimation are ready when
        // views are set up.
        initPresenter();
        initExtra();
        initLoading();

        initViews();
        bindEvents();
    }

    protected void showToast(String msg) {
        // Lazily builds one centered toast and reuses it; the bottom and top variants build a
        // fresh one on each call.
        if (toast == null) {
            toast = ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show(msg);
    }

    protected void showToastBottom(String msg, int offset) {
        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, offset).show(msg);
    }

    protected void showToastTop(String msg, int offset) {
        // The offset is measured below the status bar: a 72 px status bar and an offset of 20 give
        // a y offset of 92.
        ToastUtils.make().setGravity(Gravity.TOP, 0, DensityUtils.getStatusBarHeight(AppContextProvider.getContext()) + offset).show(msg);
    }

    protected void initExtra() {
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean isActivityLoading() {
        return false;
    }

    protected boolean useLoadingView() {
        return true;
    }

    /**
     * @param isVisibleToUser 加入viewpager中的fragment是否可见
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 当Fragment 显示和隐藏时调用
     *
     * @param hidden 当前Fragment是否显示 {@code true} 不显示
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NonNull
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, otherwise this cast throws.
        activity = (Activity) context;
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.log(getClass().getSimpleName());
        // A rootView kept from an earlier view creation is reused: it is removed from its old
        // parent so it can be attached again, and initFragment does not run a second time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = (ViewGroup) binding.getRoot();
            initFragment();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ON_DESTROY is emitted when the view is destroyed, not the fragment; EventBus is
        // unregistered whatever isEventBusEnabled returns.
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        EventBusUtils.unregister(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is repeated on every onStart while enabled.
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setLoadingVisible(boolean loadingVisible) {
        // isActivityLoading picks the host's indicator; otherwise the fragment's own overlay is
        // toggled, and nothing happens if it was never found.
        if (isActivityLoading()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setLoadingVisible(loadingVisible);
            }
        } else {
            if (loadingView != null) {
                // Showing starts the Lottie animation and hiding cancels it, so it does not keep
                // running while gone.
                loadingView.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
                if (loadingAnimation != null) {
                    if (loadingVisible) {
                        loadingAnimation.playAnimation();
                    } else {
                        loadingAnimation.cancelAnimation();
                    }
                }
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void bindEvents();

    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }
}
