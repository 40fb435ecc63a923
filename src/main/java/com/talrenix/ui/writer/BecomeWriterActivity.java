/*
 * Loads the URL from ServiceConfig.getWriterUrl() into the layout's WebView, with JavaScript
 * turned on.
 */
package com.talrenix.ui.writer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.talrenix.fendalin.R;

import common.ServiceConfig;

/** The page where a reader applies to write for the app (the server's writer page). */
public class BecomeWriterActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_writer);
        WebView web = findViewById(R.id.writer_web);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links the page opens inside this WebView instead of handing
        // them to a browser app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(ServiceConfig.getWriterUrl());
    }
}
