/*
 * Carries one login attempt's activity, options and listener to a LoginHandler.
 */
package account.login;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class LoginContext {
    /**
     * Held weakly so a stored context does not keep a finished activity alive; getActivity can
     * then return null.
     */
    private WeakReference<Activity> activity;
    protected LoginListener listener;
    protected LoginOptions options;

    public LoginContext(Activity activity, LoginOptions options, LoginListener listener) {
        this.activity = new WeakReference<Activity>(activity);
        this.listener = listener;
        this.options = options;
    }

    @Nullable
    public Activity getActivity() {
       return activity.get();
    }

    public LoginListener getListener() {
        return listener;
    }
}
