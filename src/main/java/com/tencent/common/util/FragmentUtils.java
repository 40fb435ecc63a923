/*
 * Builds one transaction that puts the fragment in place of whatever the container holds, records
 * it on the back stack if asked, and commits it.
 */
package com.tencent.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment into a container, replacing what is there.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static void replaceFragment(FragmentManager fm, Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            // The entry is named after the fragment's class name.
            ft.addToBackStack(fragment.getClass().getName());
        }
        // This commit goes through even after the host has saved its state, but the change may
        // then be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }
}
