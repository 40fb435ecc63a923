/*
 * Both getters go through AppContextHolder.getContext(), so the resources are those of that same
 * context.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.res.Resources;

import common.AppContextHolder;

/**
 * The application context and its resources.
 */
public final class Abase {
    /**
     * The class has only static members and no instances.
     */
    private Abase() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static Resources getResources() {
        return AppContextHolder.getContext().getResources();
    }
}
