package e0;

import android.text.TextUtils;
import android.view.View;

/**
 * Prepares a view named by a screen's @ViewIds: a view without a content description gets its
 * resource entry name as one, so accessibility services and click tracking can name it.
 */
public final class ViewInjector {
    private ViewInjector() {
    }

    public static void inject(View view) {
        // Skips views without an id, as there is no name to use, and never overwrites a
        // description already set.
        if (view == null || view.getId() == View.NO_ID || !TextUtils.isEmpty(view.getContentDescription())) {
            return;
        }
        try {
            // For example a view declared as @+id/btn_buy gets the description "btn_buy".
            view.setContentDescription(view.getResources().getResourceEntryName(view.getId()));
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id made in code has no entry name; the view keeps no description
        }
    }
}
