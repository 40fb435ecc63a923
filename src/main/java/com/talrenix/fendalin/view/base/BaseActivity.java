package com.talrenix.fendalin.view.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * The app's plain activity base (no binding or presenter): a shared toolbar placed above the
 * content on first use, and a screen-view event on resume unless the screen turns tracking off.
 */
public class BaseActivity extends AppCompatActivity {
    private Toolbar toolbar;

    /** Whether resuming this screen records a screen view. */
    protected boolean isEventTrackingEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if (toolbar == null) {
            toolbar = new Toolbar(this);
            View content = findViewById(android.R.id.content);
            ViewGroup parent = (ViewGroup) content.getParent();
            parent.addView(toolbar, parent.indexOfChild(content),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return toolbar;
    }

    /** Makes the toolbar the action bar, with a back arrow that closes the screen. */
    protected void initDefaultToolbar() {
        setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getToolbar().setNavigationOnClickListener(v -> onBackPressed());
    }
}
