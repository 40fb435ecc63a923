package com.talrenix.fendalin.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Base of the app's plain screens (PermissionActivity and the splash on it): the screen sets its
 * own content, and gets a main-thread handler whose messages go to {@link #handleMessage}. A shared
 * toolbar is placed above the content on first use (WebActivity), and resuming a screen records a
 * screen view unless the screen turns tracking off.
 */
public class BaseActivity extends AppCompatActivity {
    protected Handler handler;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so handleMessage always runs on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    /** Messages sent to {@link #handler}; true when consumed. */
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped so none reaches a destroyed screen. The handler exists
        // because onCreate made it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Whether resuming this screen records a screen view. */
    protected boolean isEventTrackingEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every resume, so a screen can change its answer over time.
        if (isEventTrackingEnabled()) {
            SensorsDataAPI.sharedInstance().trackViewScreen(this);
        }
    }

    /** Kotlin screens read their layout's views without "!!", as with the SDK stubs they were written against. */
    @Override
    @androidx.annotation.NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /** The toolbar, created and put above the content view the first time it is asked for. */
    public Toolbar getToolbar() {
        // Made once, on first use, and kept for the screen's life.
        if (toolbar == null) {
            toolbar = new Toolbar(this);
            View content = findViewById(android.R.id.content);
            ViewGroup parent = (ViewGroup) content.getParent();
            // It is inserted at the content view's own index, which moves the content one place
            // down behind the toolbar.
            parent.addView(toolbar, parent.indexOfChild(content),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return toolbar;
    }

    /** Makes the toolbar the action bar, with a back arrow that closes the screen. */
    protected void initDefaultToolbar() {
        setSupportActionBar(getToolbar());
        // The action bar can be null, for example under a theme that provides none.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The back arrow acts exactly like the back key.
        getToolbar().setNavigationOnClickListener(v -> onBackPressed());
    }
}
