package e0;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import utils.DensityUtils;

/**
 * Status bar colour and icon mode.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set, so it is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the bar background itself for the transparent colour below to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The flags already set are kept and these are ORed in, so a light-icon bit from
        // setLightMode survives.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** light: dark icons on a light bar. */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so only the light-status-bar bit changes and the layout
        // flags from setTransparent stay.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** dark: light icons on a dark bar, the opposite of light mode. */
    public static void setDarkMode(Activity activity, boolean dark) {
        // Only inverts the switch; dark true is the same call as setLightMode(activity, false).
        setLightMode(activity, !dark);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }
}
