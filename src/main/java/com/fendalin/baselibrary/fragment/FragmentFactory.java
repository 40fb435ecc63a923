package com.fendalin.baselibrary.fragment;

import android.os.Bundle;

/**
 * Makes a CustomFragment of a class with its arguments (the class needs a public no-arg
 * constructor).
 */
public final class FragmentFactory {
    private FragmentFactory() {
    }

    public static <T extends CustomFragment> T create(Class<T> clazz, Bundle args) {
        try {
            // newInstance on a constructor that is not public throws, and ends up as the exception
            // below.
            T fragment = clazz.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown by the constructor, becomes an
            // IllegalArgumentException.
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }
}
