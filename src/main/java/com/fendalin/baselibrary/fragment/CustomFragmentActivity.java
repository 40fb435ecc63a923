package com.fendalin.baselibrary.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts the app's pages. Before a subclass builds its page it reads the intent
 * that started it in parseIntent.
 */
public abstract class CustomFragmentActivity extends AppCompatActivity {
    /** The extras of the intent that started the activity, never null after parseIntent. */
    protected Bundle extras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    /** Reads the starting intent; subclasses read their own extras after calling this. */
    protected void parseIntent() {
        Bundle b = getIntent() == null ? null : getIntent().getExtras();
        extras = b == null ? new Bundle() : b;
    }
}
