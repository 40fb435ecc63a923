package com.fendalin.baselibrary.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts the app's pages. Before a subclass builds its page it reads the intent
 * that started it in parseIntent. CustomFragments pushed through fragmentHelper() follow its
 * lifecycle, get its activity results and may handle Back first.
 */
public abstract class CustomFragmentActivity extends AppCompatActivity {
    /** The extras of the intent that started the activity, never null after parseIntent. */
    protected Bundle extras;
    private final CustomFragmentManager fragmentManager = new CustomFragmentManager(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Right after super.onCreate, so extras is set before a subclass's onCreate, which calls
        // super first, goes on.
        parseIntent();
    }

    /** Reads the starting intent; subclasses read their own extras after calling this. */
    protected void parseIntent() {
        Bundle b = getIntent() == null ? null : getIntent().getExtras();
        // An empty Bundle when there are no extras, so subclasses read extras without null checks.
        extras = b == null ? new Bundle() : b;
    }

    public CustomFragmentManager fragmentHelper() {
        return fragmentManager;
    }

    /** The pages of this screen (loadRootFragment puts the first one in). */
    public CustomFragmentManager getFragmentDelegate() {
        return fragmentManager;
    }

    public CustomFragmentManager getFragmentHelper() {
        return fragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pages start after the activity has started.
        fragmentManager.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the page in front is resumed; pages under it stay paused.
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        // Pages pause, stop and are destroyed before the activity's own call, the reverse of
        // starting.
        fragmentManager.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragmentManager.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page gets every result, not just the one that started the activity; pages tell
        // theirs apart by requestCode.
        fragmentManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Pages get Back first; the activity handles it only when none did.
        if (!fragmentManager.dispatchBackPressed()) {
            super.onBackPressed();
        }
    }
}
