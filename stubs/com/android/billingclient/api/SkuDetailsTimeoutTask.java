// Stand-in for the billing library's SkuDetailsTimeoutTask: it answers a product-details query that took too long.
package com.android.billingclient.api;

public class SkuDetailsTimeoutTask implements Runnable {
    private final SkuDetailsResponseListener listener;

    public SkuDetailsTimeoutTask(BillingClientImpl client, SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
