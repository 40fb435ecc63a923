package utils;

import android.view.View;

/**
 * Shows a view or takes it out of the layout.
 */
public final class ViewUtils2 {
    private ViewUtils2() {
    }

    public static void setVisible(View view, boolean visible) {
        // A null view is ignored, so callers need not check for it.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
