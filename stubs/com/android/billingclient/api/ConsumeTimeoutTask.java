// Stand-in for the billing library's ConsumeTimeoutTask: it answers a consume that took too long.
package com.android.billingclient.api;

public class ConsumeTimeoutTask implements Runnable {
    private final ConsumeResponseListener listener;
    private final ConsumeParams params;

    public ConsumeTimeoutTask(BillingClientImpl client, ConsumeResponseListener listener, ConsumeParams params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(BillingResults.SERVICE_TIMEOUT, params.purchaseToken);
    }
}
