package com.fendalin.baselibrary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import fragment.FragmentHost;

/**
 * A page of the app that lives in a view container of its activity: the activity (through
 * CustomFragmentManager, a pager adapter or its own tab logic) creates it and drives its
 * lifecycle with the perform* methods, which call the on* hooks subclasses override.
 */
public abstract class CustomFragment implements LifecycleOwner {
    /** The host activity, set when the fragment is attached. */
    protected Activity mContext;
    /** The host activity when it is a CustomFragmentActivity (every screen of the app is one). */
    protected CustomFragmentActivity mActivity;
    /**
     * Set by performCreateView even when the page builds no view, so getView is null then.
     */
    private View view;
    private Bundle arguments;
    private FragmentHost fragmentHost;
    /**
     * These flags keep each perform* call idempotent: a hook runs only on a real state change.
     * Subclasses overriding the on* hooks must call super, or the flag stays unset and the hook
     * runs again.
     */
    private boolean created;
    private boolean started;
    private boolean resumed;
    private boolean destroyed;
    private boolean inMultiWindowMode;
    /**
     * -1 until the first activity result arrives.
     */
    private int lastRequestCode = -1;
    /** Moves with the perform* methods, so LiveData observers of the page follow it. */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    // ---- hooks ----

    public void onAttach(Activity activity) {
        mContext = activity;
        if (activity instanceof CustomFragmentActivity) {
            mActivity = (CustomFragmentActivity) activity;
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Never reset, so onCreate runs at most once per instance even if the page is pushed
        // again.
        created = true;
    }

    /** Called before the view is built again for a fragment that already had one. */
    public void onPreCreateView() {
        // The old view is dropped before onCreateView; performCreateView stores the new one
        // afterwards.
        view = null;
    }

    public abstract View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                      @Nullable Bundle savedInstanceState);

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.view = view;
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
    }

    /** The page has become the one the user sees (after onResume). */
    public void onVisible() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (arguments != null) {
            // Written under "arguments"; nothing is written when the page has none.
            outState.putBundle("arguments", arguments);
        }
    }

    /** The result of an activity this page started; pages that start none ignore it. */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        lastRequestCode = requestCode;
    }

    /** True when the page handled Back itself: a page that Back may not leave keeps it. */
    public boolean onBackPressed() {
        return !isBackCancelable();
    }

    /** Whether Back may leave this page. */
    public boolean isBackCancelable() {
        return true;
    }

    /** Whether the host shows its tool bar over this page. */
    public boolean shouldShowToolbar() {
        return false;
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        inMultiWindowMode = isInMultiWindowMode;
    }

    /** Whether the page draws its own toolbar; by default the host's title bar serves it. */
    public boolean hasToolbar() {
        return false;
    }

    /** Whether the page is shown on its own rather than as a tab of another page ("isSubTab"). */
    protected boolean isNotSubTab() {
        // A page with no arguments counts as shown on its own.
        return arguments == null || !arguments.getBoolean("isSubTab", false);
    }

    /** Whether the status bar shows dark icons over this page. */
    public boolean isLightStatusBar() {
        return isStatusBarDark();
    }

    /** Whether this page asks for dark status-bar icons (read through isLightStatusBar). */
    public boolean isStatusBarDark() {
        return true;
    }

    // ---- driven by the host ----

    public void performAttach(Activity activity) {
        onAttach(activity);
    }

    public void performCreate(@Nullable Bundle savedInstanceState) {
        // A second performCreate does nothing, so ON_CREATE is sent once.
        if (!created) {
            onCreate(savedInstanceState);
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
    }

    /** Builds the view (again, if it had one) and returns it; adding it to a container is the caller's. */
    public View performCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null view means this is a rebuild, so the old one is let go first.
        if (view != null) {
            onPreCreateView();
        }
        View v = onCreateView(inflater, container, savedInstanceState);
        view = v;
        if (v != null) {
            // onViewCreated runs only for a real view; the null case is still stored above.
            onViewCreated(v, savedInstanceState);
        }
        return v;
    }

    public void performStart() {
        if (!started) {
            onStart();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    public void performResume() {
        if (!resumed) {
            onResume();
            // Order: onResume, then the view made VISIBLE, then ON_RESUME to observers, then
            // onPageShown, so observers and onPageShown see a visible view.
            onVisible();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            onPageShown();
        }
    }

    public void performPause() {
        if (resumed) {
            onPause();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            // onPageHidden runs last, after observers got ON_PAUSE.
            onPageHidden();
        }
    }

    public void performStop() {
        if (started) {
            onStop();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    public void performDestroy() {
        // Pausing and stopping first makes onPause and onStop run before onDestroy, from whatever
        // state the page was in.
        performPause();
        performStop();
        if (!destroyed) {
            // onPageDestroy comes before onDestroy, while the page still counts as not destroyed.
            onPageDestroy();
            onDestroy();
            // A page never created is still INITIALIZED; ON_DESTROY is sent only from CREATED or
            // later, the order LifecycleRegistry expects.
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            }
        }
    }

    public void performSaveState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    public void performActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public boolean performBackPressed() {
        // The page's own Back rule comes first; onPageBackPressed is asked only when that did not
        // handle it.
        return onBackPressed() || onPageBackPressed();
    }

    public void performMultiWindowModeChanged(boolean isInMultiWindowMode) {
        onMultiWindowModeChanged(isInMultiWindowMode);
    }

    // ---- access ----

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setFragmentHost(FragmentHost host) {
        fragmentHost = host;
    }

    public FragmentHost getFragmentHost() {
        return fragmentHost;
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        return mContext;
    }

    public Context getContext() {
        return mContext;
    }

    @NonNull
    public Activity requireActivity() {
        if (mContext == null) {
            throw new IllegalStateException(this + " not attached to an activity.");
        }
        return mContext;
    }

    @NonNull
    public Context requireContext() {
        return requireActivity();
    }

    public Resources getResources() {
        // Throws IllegalStateException before the page is attached, as do the getString methods.
        return requireContext().getResources();
    }

    public String getString(int resId) {
        return requireContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return requireContext().getString(resId, formatArgs);
    }

    public boolean isAdded() {
        // mContext is never cleared here, so only destroyed ends isAdded.
        return mContext != null && !destroyed;
    }

    public boolean isResumed() {
        return resumed;
    }

    /** Whether this page is the one shown (resumed and not destroyed). */
    public boolean isPageVisible() {
        return resumed && !destroyed;
    }

    /** The host activity, or null while detached. */
    @Nullable
    public Context getSafeContext() {
        // Set on attach and kept after destroy; unlike requireContext this never throws.
        return mContext;
    }

    public Resources getRes() {
        return getResources();
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    /** The request code of the last activity result delivered, -1 before any. */
    public int getLastRequestCode() {
        return lastRequestCode;
    }

    public boolean isInMultiWindowMode() {
        return inMultiWindowMode;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    // ---- what pages of the app override or call ----

    /** The page has become the one the user sees (each time it is resumed). */
    public void onPageShown() {
    }

    /** The page is no longer the one the user sees (paused, or covered by another page). */
    public void onPageHidden() {
    }

    /** The page's view is going away for good (just before onDestroy). */
    public void onPageDestroy() {
    }

    /** Back was pressed while this page was in front: true when the page handled it. */
    public boolean onPageBackPressed() {
        return false;
    }

    /**
     * Whether an unhandled Back leaves the whole screen (true) or only takes this page off and
     * shows the page under it (false).
     */
    public boolean backLeavesScreen() {
        return true;
    }

    /** The pages of the host screen, to show another page over this one. */
    public CustomFragmentManager getPageManager() {
        // Needs a CustomFragmentActivity host; mActivity is null before attach or under any other
        // activity.
        return mActivity.fragmentHelper();
    }

    /** Takes this page off; the screen closes when it was the only page. */
    public void popPage() {
        // Does nothing on a page not hosted by a CustomFragmentActivity.
        if (mActivity != null) {
            mActivity.fragmentHelper().popFragment(this);
        }
    }
}
