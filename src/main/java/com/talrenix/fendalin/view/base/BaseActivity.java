package com.talrenix.fendalin.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens (PermissionActivity and the splash on it): the screen sets its
 * own content, and gets a main-thread handler whose messages go to {@link #handleMessage}.
 */
public class BaseActivity extends AppCompatActivity {
    protected Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    /** Messages sent to {@link #handler}; true when consumed. */
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
