// Stand-in for the billing library's proxy activity: it sends the store's buy intent, which
// carries the outcome, and finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT", PendingIntent.class);
        try {
            buyIntent.send();
        } catch (PendingIntent.CanceledException e) {
            zzb.zzk("ProxyBillingActivity", "Unable to send the buy intent.", e);
        }
        finish();
    }
}
