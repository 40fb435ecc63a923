package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links the app does not show itself.
 */
public final class Navigator {
    private Navigator() {
    }

    /** Opens the url in the viewer the system picks for it. */
    public static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
