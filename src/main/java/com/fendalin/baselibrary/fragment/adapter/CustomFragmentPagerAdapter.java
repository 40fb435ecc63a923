/*
 * Keeps each page's fragment in its PageItem, so a page the pager drops and asks for again reuses
 * the same fragment and view. instantiateItem brings a fragment only up to started, setPrimaryItem
 * moves the resumed state from the old current page to the new one, and destroyItem pauses, stops
 * and unhooks it. Only setItems destroys fragments. Pages attach to the parent's activity, so the
 * parent must be attached before the pager asks for pages.
 */
package com.fendalin.baselibrary.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.fendalin.baselibrary.fragment.CustomFragment;

import java.util.ArrayList;
import java.util.List;

import fragment.FragmentHost;
import page.PageItem;

/**
 * A ViewPager adapter whose pages are CustomFragments made from data items: a page's fragment is
 * made on first use by createFragment, built into the pager when the pager asks for it and
 * resumed while it is the pager's current page.
 */
public abstract class CustomFragmentPagerAdapter<T> extends PagerAdapter {
    protected final FragmentHost host;
    protected final CustomFragment parent;
    protected final List<PageItem<T>> items = new ArrayList<>();
    /**
     * The fragment setPrimaryItem last resumed; setItems clears it because that fragment has just
     * been destroyed.
     */
    private CustomFragment primary;

    public CustomFragmentPagerAdapter(FragmentHost host, CustomFragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public abstract CustomFragment createFragment(int position, PageItem<T> item);

    /** Replaces the pages; fragments of the old pages are destroyed. */
    public void setItems(List<T> data) {
        for (PageItem<T> item : items) {
            if (item.fragment != null) {
                item.fragment.performDestroy();
            }
        }
        items.clear();
        primary = null;
        if (data != null) {
            for (T t : data) {
                items.add(new PageItem<>(t));
            }
        }
        notifyDataSetChanged();
    }

    public List<PageItem<T>> getItems() {
        return items;
    }

    public CustomFragment getFragment(int position) {
        return position >= 0 && position < items.size() ? items.get(position).fragment : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PageItem<T> item = items.get(position);
        // createFragment runs once per item; if it returns null, the page has no fragment and
        // isViewFromObject never matches it.
        if (item.fragment == null) {
            item.fragment = createFragment(position, item);
        }
        CustomFragment fragment = item.fragment;
        if (fragment != null) {
            fragment.setFragmentHost(host);
            fragment.performAttach(parent.getActivity());
            fragment.performCreate(null);
            View view = fragment.getView();
            // A view kept through destroyItem is reused, and the parent check stops a view that is
            // still attached from being added twice.
            if (view == null) {
                view = fragment.performCreateView(LayoutInflater.from(container.getContext()), container, null);
            }
            if (view != null && view.getParent() == null) {
                container.addView(view);
            }
            // Resume waits for setPrimaryItem, so only the current page is resumed.
            fragment.performStart();
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        PageItem<?> item = (PageItem<?>) object;
        if (item.fragment != null) {
            // The fragment is only stopped, not destroyed, so instantiateItem can bring it back
            // with its view.
            item.fragment.performPause();
            item.fragment.performStop();
            if (item.fragment.getView() != null) {
                container.removeView(item.fragment.getView());
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        PageItem<?> item = (PageItem<?>) object;
        return item.fragment != null && item.fragment.getView() == view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        CustomFragment fragment = ((PageItem<?>) object).fragment;
        // The pager calls this again for the same page, so comparing with primary gives one pause
        // and one resume per change of page.
        if (fragment != primary) {
            if (primary != null) {
                primary.performPause();
            }
            primary = fragment;
            if (fragment != null) {
                fragment.performResume();
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = items.indexOf(object);
        // After setItems the old PageItems are gone from the list, so they get POSITION_NONE and
        // the pager drops their pages.
        return index < 0 ? POSITION_NONE : index;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
