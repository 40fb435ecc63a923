// Stand-in for com.android.billingclient.api.ProxyBillingActivity (Google Play Billing), the
// activity that hosts Play's purchase screen. The stand-in BillingClient runs its purchase flow
// without a screen, so this activity closes as soon as anything opens it.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
