/*
 * Shows a fixed screen whose version line is filled in from the installed app version, and whose
 * service link opens the web page at the address that ServiceConfig returns.
 */
package com.talrenix.fendalin.view.actvitity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrenix.fendalin.R;

import common.AppUtil;
import common.ServiceConfig;
import navigation.Navigator;

/** About the app: its name, the installed version and the customer-service page. */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView version = findViewById(R.id.tv_about_version);
        // The app version is passed as the format argument of the about_version string.
        version.setText(getString(R.string.about_version, AppUtil.getAppVersion()));
        // The address is read on each tap, and this activity is the context the page opens from.
        findViewById(R.id.tv_about_service).setOnClickListener(v ->
                Navigator.openWebPage(this, ServiceConfig.getServiceUrl()));
    }
}
