// Stand-in for the billing library's QueryPurchasesTask: it lists the owned purchases and answers on the client's handler.
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.List;
import java.util.concurrent.Callable;

public class QueryPurchasesTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final PurchasesResponseListener listener;

    public QueryPurchasesTask(BillingClientImpl client, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Fetches one page of in-app purchases only; the library follows continuation tokens and
        // uses the asked type.
        Bundle response = client.service.getPurchases(9, client.context.getPackageName(), "inapp");
        List<Purchase> purchases = Purchase.listFrom(response);
        client.getHandler().post(() -> listener.onQueryPurchasesResponse(BillingResults.of(response),
                purchases != null ? purchases : zzu.zzk()));
        return null;
    }
}
