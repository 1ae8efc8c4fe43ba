// Stand-in for the billing library's AcknowledgeTask: it acknowledges a purchase and answers on the client's handler.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class AcknowledgeTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final AcknowledgeParams params;
    private final AcknowledgeResponseListener listener;

    public AcknowledgeTask(BillingClientImpl client, AcknowledgeParams params, AcknowledgeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        Bundle response = client.service.acknowledgePurchase(9, client.context.getPackageName(), params.purchaseToken);
        client.getHandler().post(() -> listener.onAcknowledgePurchaseResponse(BillingResults.of(response)));
        return null;
    }
}
