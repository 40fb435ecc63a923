/*
 * onCreate sets up the app-wide services in a fixed order. It first fills both application context
 * holders, then starts the DBFlow database, background work and the list footer. Payments and
 * Facebook follow, and last comes a resend of stored tracking events.
 */
package t;

import android.app.Application;

import common.AppContextHolder;
import util.AppContextProvider;

/**
 * The app-wide set-up that every screen expects to have happened before it opens.
 */
public class DefaultModuleComponent implements ModuleComponent {
    public DefaultModuleComponent(Application application) {
    }

    @Override
    public void attachBaseContext(Application application) {
        // This fills the context holder before onCreate runs; onCreate fills it again.
        AppContextHolder.init(application);
    }

    @Override
    public void onCreate(Application application) {
        AppContextHolder.init(application);
        AppContextProvider.register(application);
        com.raizlabs.android.dbflow.config.FlowManager.init(new com.raizlabs.android.dbflow.config.FlowConfig.Builder(application).addDatabaseHolder(com.github.landerix.database.AppDatabaseHolder.class).build());
        com.talrenix.service.BackgroundWork.init(application);
        com.fendalin.baselibrary.widget.LoadMoreFooter.install();
        payment.PayHelper.getInstance().init(application);
        app.obvano.FacebookController.getInstance().init(application);
        // Tracking events kept after their failed tries are sent again.
        new com.talrenix.pv.presenter.ObvaNoPresenter().checkObvaNoData();
    }

    @Override
    public void onTerminate(Application application) {
    }
}
