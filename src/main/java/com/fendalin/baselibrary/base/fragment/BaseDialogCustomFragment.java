/*
 * Base dialog fragment that inflates a data-binding layout in onCreateView. Once the view exists,
 * it runs presenter setup, then initData, initView and initListener, in that order. Each lifecycle
 * callback from onCreate through onDestroy (create, start, resume, pause, stop, destroy) is
 * published on lifecycleSubject. The presenter class comes from GenericTypeUtils at index 1 and is
 * attached as the view unless it is an EmptyPresenter.
 */
package com.fendalin.baselibrary.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.fragment.CustomFragmentActivity;
import com.fendalin.baselibrary.fragment.dialog.CustomDialogFragment;
import com.fendalin.baselibrary.request.EmptyPresenter;

import e0.GenericTypeUtils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public abstract class BaseDialogCustomFragment<VB extends ViewDataBinding, P extends BasePresenter> extends CustomDialogFragment {
    protected ViewGroup rootView;
    protected VB binding;
    protected P presenter;
    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    public BaseDialogCustomFragment(CustomFragmentActivity customFragmentActivity) {
        super(customFragmentActivity);
    }


    private void initPresenter() {
        // Presenter creation failures are printed and leave presenter null.
        Class<?> cls = GenericTypeUtils.getTypeArgumentClass(this, 1);
        if (cls != null) {
            try {
                P obj = (P) cls.newInstance();
                // presenter is assigned before attaching. If this fragment is not an MvpView, the
                // cast throws ClassCastException, which is caught, leaving an unattached
                // presenter.
                presenter = obj;
                if (!(obj instanceof EmptyPresenter)) {
                    obj.attachView((MvpView) this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initComponents() {
        initPresenter();
        // Data setup runs before initView here, unlike BaseCustomFragment, where data follows view
        // setup.
        initData();
        initView();
        initListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public ViewGroup onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation, so getLayoutId can depend on what initExtras reads.
        initExtras();
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = (ViewGroup) binding.getRoot();
        initListeners();
        return rootView;

    }

    protected abstract int getLayoutId();

    protected void initExtras() {

    }

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initView();


    private void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here so that binding and rootView are already set for the init hooks.
        initComponents();
    }



    public void showMessage(String msg) {
        // Closes the dialog through CustomDialogFragment.closeDialog.
        super.closeDialog();

    }

}
