package t;

import android.app.Application;

/**
 * The application's start-up steps, handed the Application's own callbacks by BaseApplication.
 */
public interface ModuleComponent {
    /**
     * Runs from Application.attachBaseContext, before onCreate.
     */
    void attachBaseContext(Application application);

    void onCreate(Application application);

    void onTerminate(Application application);
}
