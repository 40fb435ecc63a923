/*
 * Base for data-bound dialog fragments: a subclass supplies a layout id and init hooks, and the
 * base inflates the binding, builds a presenter from the P type argument, and configures the
 * dialog and its window. onCreateView drives setup in a fixed order (onPreCreateView, inflate,
 * setupWindow, setupDialog, then presenter, initViews, initData and bindEvents). onViewCreated
 * then reapplies background and size and installs touch and back-key handling. Protected getters
 * such as getGravity, getWidth and isCanceledOnTouchOutside are the override points both passes
 * read. Dismissal is reported to dismissListener, ON_DESTROY goes out on lifecycleSubject, and
 * FragmentTrackHelper is fed from the visibility and resume callbacks.
 */
package com.fendalin.baselibrary.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.jess.baselibrary.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import e0.GenericTypeUtils;
import e0.UserSession;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public abstract class BaseDialogFragment<VB extends ViewDataBinding, P extends BasePresenter> extends DialogFragment {

    /**
     * Host activity, cast from the context in onAttach; used for the login jump, the loading
     * indicator and display metrics.
     */
    protected Activity activity;
    protected Context mContext;
    /**
     * Root of the inflated layout; outside-touch checks measure against its on-screen bounds, and
     * while it is null every touch counts as outside.
     */
    protected ViewGroup rootView;
    protected VB binding;
    /** The page binding under the name some dialogs use. */
    protected VB mViewBind;
    /**
     * Created reflectively in initPresenter; stays null when the type argument cannot be resolved.
     */
    protected P presenter;

    protected DismissListener dismissListener;
    protected ActionListener clickListener;

    /**
     * Only ON_DESTROY is emitted, from onDestroy; as a PublishSubject it reaches only observers
     * already subscribed at that moment.
     */
    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    public void jumpToLogin() {
        UserSession.toLogin(activity);
    }

    private void initPresenter() {
        // Index 1 is the position of P in this class's type parameter list; index 0 is the binding
        // type.
        Class clz = GenericTypeUtils.getTypeArgumentClass(this, 1);

        if (clz != null) {
            try {
                // Needs a public no-arg constructor; any failure here or in attachView is printed
                // and swallowed, and presenter keeps whatever was assigned before the failure.
                presenter = (P) clz.newInstance();
                // EmptyPresenter instances are left unattached, so a dialog using one need not
                // implement BaseView; any other presenter is attached, which needs this dialog to
                // be a BaseView.
                if (!(presenter instanceof EmptyPresenter)) {
                    presenter.attachView((BaseView) this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean onTouchOutside(View v, MotionEvent event) {
        // Acts only on the release of a touch that lands outside rootView while outside-touch
        // cancelling is on; isCancelable() is the DialogFragment's own flag, checked separately.
        if (event.getAction() == MotionEvent.ACTION_UP && isOutsideContent(event) && isCanceledOnTouchOutside()) {
            if (isCancelable()) {
                dismissAllowingStateLoss();
            }
        }
        // Returns true for every event, so the decor view consumes all touches it receives,
        // including ones that do not dismiss.
        return true;
    }

    private boolean isOutsideContent(MotionEvent event) {
        if (rootView == null) {
            return true;
        }
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Edges count as inside: with rootView at (100, 200) sized 300x400, a touch at x = 400 is
        // inside and x = 401 is outside.
        return x < location[0] || x > location[0] + rootView.getWidth()
                || y < location[1] || y > location[1] + rootView.getHeight();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs after the superclass has handled dismissal; the listener fires for every dismiss
        // that reaches this method.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void initAll() {
        // Presenter comes first so initViews, initData and bindEvents can all use it.
        initPresenter();
        initViews();
        initData();
        bindEvents();
    }

    public void onApiException(ApiException e) {
        // Code 10003 triggers jumpToLogin; every other code is ignored here.
        if (e.getCode() == 10003) {
            jumpToLogin();
        }
    }

    protected WindowManager.LayoutParams buildLayoutParams(Window window) {
        // Edits the window's existing attributes in place; height is fixed to WRAP_CONTENT here,
        // while getHeight is applied later in onViewCreated.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();

        params.width = getWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = getDimAmount();

        return params;
    }

    protected void setupDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(isBackCancelable());
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            // Routes the dialog's dismiss callback back to this fragment's onDismiss, so the
            // superclass bookkeeping and dismissListener both run.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    BaseDialogFragment.this.onDismiss(dialogInterface);
                }
            });
        }
    }

    protected void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(getWindowBackground());
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Applies gravity, width and dim; onViewCreated runs later and overwrites the
            // background and the width and height set here.
            window.setAttributes(buildLayoutParams(window));
        }
    }

    /**
     * @param tag 标记，用户可由此获取Fragment
     */
    public void show(Object supportFragment, String tag) {
        // Only a FragmentActivity or Fragment host is handled, using the activity's manager or the
        // fragment's child manager; any other object makes this a no-op. commitAllowingStateLoss
        // lets it run even after state is saved.
        if (supportFragment instanceof FragmentActivity) {
            ((FragmentActivity) supportFragment).getSupportFragmentManager().beginTransaction().add(this, tag)
                    .commitAllowingStateLoss();
        } else if (supportFragment instanceof Fragment) {
            ((Fragment) supportFragment).getChildFragmentManager().beginTransaction().add(this, tag)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, otherwise this cast throws.
        activity = (Activity) context;
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and theme must be set in onCreate, before the dialog is built, to take effect.
        setStyle(getStyleType(), getThemeRes());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        onPreCreateView();

        // attachToParent is false because the DialogFragment places the returned root itself; the
        // layout's root must be a ViewGroup for the cast below.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        mViewBind = binding;
        rootView = (ViewGroup) binding.getRoot();
        // Window and dialog setup run before initAll, so subclass init code sees the dialog
        // already configured.
        setupWindow();
        setupDialog();
        initAll();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
    }

    protected void onPreCreateView() {
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Replaces the drawable from getWindowBackground with plain transparent, and setLayout
            // puts getWidth and getHeight over the values from buildLayoutParams.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(getWidth(), getHeight());
            // -1 is the default and means no custom window animation.
            if (getAnimationRes() != -1) {
                getDialog().getWindow().setWindowAnimations(getAnimationRes());
            }

            if (getDialog().getWindow().getDecorView() != null) {
                getDialog().getWindow().getDecorView().setOnTouchListener((v, event) -> {
                    return onTouchOutside(v, event);
                });
            }

            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key is always consumed; it dismisses only when both
                    // isBackCancelable and the DialogFragment's cancelable flag are true. Other
                    // keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isBackCancelable() && isCancelable()) {
                            dismiss();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setLoadingVisible(boolean loadingVisible) {
        // Delegates to the host's loading indicator; nothing happens when the host is not a
        // BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setLoadingVisible(loadingVisible);
        }
    }

    protected int getStyleType() {
        return STYLE_NO_TITLE;
    }

    protected int getThemeRes() {
        return R.style.DialogFragmentStyle;
    }

    protected boolean isBackCancelable() {
        return true;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 窗口背景
     */
    protected Drawable getWindowBackground() {
        // Needs the fragment attached, since getResources() resolves through the host.
        return new ColorDrawable(getResources().getColor(android.R.color.transparent));
    }

    protected int getAnimationRes() {
        return -1;
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    /**
     * Read both in buildLayoutParams and in onViewCreated's setLayout.
     */
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void bindEvents();

    public VB getBinding() {
        return binding;
    }

    /**
     * Returns this for chaining; the listener is stored for subclasses to call.
     */
    public BaseDialogFragment setActionListener(ActionListener listener) {
        this.clickListener = listener;
        return this;
    }

    public interface ActionListener {
        void onAction(int key, Object... objects);
    }

    public interface DismissListener {
        void onDismiss();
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

    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }
}
