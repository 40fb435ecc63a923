package com.fendalin.baselibrary.base;

import android.app.Application;
import android.content.Context;

import com.fendalin.baselibrary.widget.LoadMoreFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import t.DefaultModuleComponent;
import t.ModuleComponent;

/**
 * Hands the attach, create and terminate callbacks to a module component.
 */
public class BaseApplication extends Application {
    private ModuleComponent componentDelegate;

    static {
        // Every pull-up list gets the app's footer, without which it cannot load its next page.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new LoadMoreFooter(context));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The delegate is created in attachBaseContext, which runs before onCreate, so onCreate
        // and onTerminate see it as already set.
        if (componentDelegate == null) {
            componentDelegate = new DefaultModuleComponent(this);
        }
        componentDelegate.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (componentDelegate != null) {
            componentDelegate.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (componentDelegate != null) {
            componentDelegate.onTerminate(this);
        }
    }

}
