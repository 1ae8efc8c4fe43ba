// Stand-in for the billing library's AcknowledgeTimeoutTask: it answers an acknowledge that took too long.
package com.android.billingclient.api;

public class AcknowledgeTimeoutTask implements Runnable {
    private final AcknowledgeResponseListener listener;

    public AcknowledgeTimeoutTask(BillingClientImpl client, AcknowledgeResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
    }
}
