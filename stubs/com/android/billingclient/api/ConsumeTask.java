// Stand-in for the billing library's ConsumeTask: it consumes a purchase and answers on the client's handler.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public class ConsumeTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final ConsumeParams params;
    private final ConsumeResponseListener listener;

    public ConsumeTask(BillingClientImpl client, ConsumeParams params, ConsumeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        int code = client.service.consumePurchase(9, client.context.getPackageName(), params.purchaseToken);
        client.getHandler().post(() -> listener.onConsumeResponse(BillingResults.of(code, ""), params.purchaseToken));
        return null;
    }
}
