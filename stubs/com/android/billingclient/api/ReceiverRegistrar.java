// Stand-in for the billing library's purchases-updated receiver: it hands the result and the
// purchases that the store broadcasts to the PurchasesUpdatedListener.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ReceiverRegistrar extends BroadcastReceiver {
    private final PurchasesUpdatedListener listener;

    public ReceiverRegistrar(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void register(Context context, IntentFilter filter) {
        context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.vending.billing.PURCHASES_UPDATED".equals(intent.getAction())) {
            listener.onPurchasesUpdated(BillingResults.of(intent.getExtras()), Purchase.listFrom(intent.getExtras()));
        }
    }
}
