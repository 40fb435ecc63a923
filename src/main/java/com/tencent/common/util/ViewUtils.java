package com.tencent.common.util;

import android.view.View;

/**
 * Visibility switches: setVisible shows or removes from layout, setInvisible hides in place,
 * setGone removes from layout.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        // A null view is ignored.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            // INVISIBLE keeps the view's space in the layout; GONE gives it up.
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }
}
