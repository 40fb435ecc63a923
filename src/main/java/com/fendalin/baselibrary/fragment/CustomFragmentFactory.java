package com.fendalin.baselibrary.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes a CustomFragment for a container of an activity: attached, created and with its view
 * built (not yet added to the container, not yet started).
 */
public final class CustomFragmentFactory {
    private CustomFragmentFactory() {
    }

    public static <T extends CustomFragment> T create(Activity activity, Class<T> clazz, ViewGroup container,
                                                      Bundle savedInstanceState) {
        // Made with no arguments; setting them later comes after onCreate has already run.
        T fragment = FragmentFactory.create(clazz, null);
        if (activity instanceof CustomFragmentActivity) {
            // Only a CustomFragmentActivity gives a host; elsewhere getFragmentHost stays null.
            fragment.setFragmentHost(((CustomFragmentActivity) activity).getFragmentHelper());
        }
        fragment.performAttach(activity);
        fragment.performCreate(savedInstanceState);
        // The built view is not added to the container; the caller gets it through getView.
        fragment.performCreateView(LayoutInflater.from(activity), container, savedInstanceState);
        return fragment;
    }
}
