package com.fendalin.baselibrary.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.base.BaseActivity;
import com.jess.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

import fragment.FragmentHost;

/**
 * The CustomFragments an activity has pushed into its containers. The newest one in a container
 * is shown and the one under it hidden; the activity passes its lifecycle on to all of them.
 */
public class CustomFragmentManager implements FragmentHost {
    private final CustomFragmentActivity activity;
    /**
     * Parallel lists: fragments[i] was pushed into container containerIds[i]. Push order is kept,
     * so the last entry is the front page across all containers.
     */
    private final List<CustomFragment> fragments = new ArrayList<>();
    private final List<Integer> containerIds = new ArrayList<>();
    /**
     * Set once by dispatchDestroy and never cleared.
     */
    private boolean destroyed;

    public CustomFragmentManager(CustomFragmentActivity activity) {
        this.activity = activity;
    }

    /** Builds the fragment's view into the container, over what that container showed. */
    public void pushFragment(CustomFragment fragment, ViewGroup container) {
        if (fragment == null) {
            return;
        }
        fragment.setFragmentHost(this);
        fragment.performAttach(activity);
        fragment.performCreate(null);
        View view = fragment.performCreateView(LayoutInflater.from(activity), container, null);
        // Looked up before this page is recorded, so it finds the page being covered, not the new
        // one.
        CustomFragment below = getFragment(container.getId());
        if (below != null && below.getView() != null) {
            // The covered page is paused and hidden but not stopped; only a page with a view is
            // touched.
            below.performPause();
            below.getView().setVisibility(View.GONE);
        }
        if (view != null) {
            // addView appends, so the new view is the container's last child.
            container.addView(view);
        }
        fragments.add(fragment);
        containerIds.add(container.getId());
        // A page pushed before the activity started waits for dispatchStart; one pushed while
        // resumed is started and resumed at once.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            fragment.performStart();
        }
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            fragment.performResume();
        }
    }

    /** The screen's first page, in the container. */
    public void loadRootFragment(CustomFragment fragment, ViewGroup container) {
        pushFragment(fragment, container);
    }

    /** Shows the page over the page in front, in that page's container. */
    public void showFragment(CustomFragment fragment) {
        CustomFragment current = getCurrentFragment();
        if (current != null) {
            // Uses the container of the last pushed page; does nothing when no page has been
            // pushed.
            pushFragment(fragment, (ViewGroup) activity.findViewById(containerIds.get(fragments.size() - 1)));
        }
    }

    /**
     * Takes the page off its container and destroys it; the page under it in that container shows
     * again. The screen closes when it was the container's only page.
     */
    public void popFragment(CustomFragment fragment) {
        int index = fragments.indexOf(fragment);
        if (index < 0) {
            return;
        }
        // An int, so the == below compares values; as an Integer it would compare references.
        int containerId = containerIds.get(index);
        CustomFragment below = null;
        // Only pages in the same container count; pages in other containers are skipped.
        for (int i = index - 1; i >= 0 && below == null; i--) {
            if (containerIds.get(i) == containerId) {
                below = fragments.get(i);
            }
        }
        if (below == null) {
            // Popping a container's only page finishes the activity; the page stays listed until
            // dispatchDestroy destroys it.
            activity.finish();
            return;
        }
        // Taken off the lists before performDestroy, so the dying page is no longer the current
        // one.
        fragments.remove(index);
        containerIds.remove(index);
        fragment.performDestroy();
        View view = fragment.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (below.getView() != null) {
            below.getView().setVisibility(View.VISIBLE);
        }
        // The page under it is resumed only while the activity is resumed; otherwise it stays
        // paused.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            below.performResume();
        }
    }

    public List<CustomFragment> getFragments() {
        return fragments;
    }

    void dispatchStart() {
        // Iterates over a copy, so a page that pushes or pops during its callback does not break
        // the loop.
        for (CustomFragment f : new ArrayList<>(fragments)) {
            f.performStart();
        }
    }

    void dispatchResume() {
        CustomFragment current = getCurrentFragment();
        if (current != null) {
            current.performResume();
        }
    }

    void dispatchPause() {
        for (CustomFragment f : new ArrayList<>(fragments)) {
            f.performPause();
        }
    }

    void dispatchStop() {
        for (CustomFragment f : new ArrayList<>(fragments)) {
            f.performStop();
        }
    }

    void dispatchDestroy() {
        // Set first, so isAttached is false while the pages tear down.
        destroyed = true;
        for (CustomFragment f : new ArrayList<>(fragments)) {
            f.performDestroy();
        }
        fragments.clear();
        containerIds.clear();
    }

    void dispatchActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        for (CustomFragment f : new ArrayList<>(fragments)) {
            f.performActivityResult(requestCode, resultCode, data);
        }
    }

    /** True when the page in front handled Back. */
    boolean dispatchBackPressed() {
        CustomFragment current = getCurrentFragment();
        if (current == null) {
            return false;
        }
        if (current.performBackPressed()) {
            return true;
        }
        // With a single page, Back goes on to the activity instead of popping it.
        if (!current.backLeavesScreen() && fragments.size() > 1) {
            popFragment(current);
            return true;
        }
        return false;
    }

    @Override
    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    /** Index of the page in front among the pushed pages, -1 when there is none. */
    @Override
    public int getCurrentPage() {
        // Three pushed pages give 2; none gives -1.
        return fragments.size() - 1;
    }

    @Override
    public CustomFragment getCurrentFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** The newest page pushed into the container with this id. */
    @Override
    public CustomFragment getFragment(int resId) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // The Integer is unboxed against the int resId, so this compares values.
            if (containerIds.get(i) == resId) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Puts a view above the activity's content. */
    @Override
    public void addHeaderView(View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 0 makes the view the first child of the content view.
        content.addView(view, 0);
    }

    /** Shows or hides the activity's loading overlay. */
    @Override
    public void setRefreshing(boolean state) {
        // Other hosts ignore the call.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setLoadingVisible(state);
        }
    }

    @Override
    public boolean isAttached() {
        return !destroyed && !activity.isFinishing();
    }

    @Override
    public boolean isLoading() {
        // False when the layout has no loadingContainer view.
        View overlay = activity.findViewById(R.id.loadingContainer);
        return overlay != null && overlay.getVisibility() == View.VISIBLE;
    }
}
