// Stand-in for the billing library's QueryPurchasesTimeoutTask: it answers a purchases query that took too long.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzu;

public class QueryPurchasesTimeoutTask implements Runnable {
    private final PurchasesResponseListener listener;

    public QueryPurchasesTimeoutTask(BillingClientImpl client, PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, zzu.zzk());
    }
}
