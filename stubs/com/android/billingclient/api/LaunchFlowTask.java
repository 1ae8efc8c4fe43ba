// Stand-in for the billing library's LaunchFlowTask: it asks the store for the buy intent, with extra parameters.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class LaunchFlowTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final int apiVersion;
    private final String sku;
    private final String skuType;
    private final BillingFlowParams params;
    private final Bundle extraParams;

    public LaunchFlowTask(BillingClientImpl client, int apiVersion, String sku, String skuType, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.skuType = skuType;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        return client.service.getBuyIntent(apiVersion, client.context.getPackageName(), sku, skuType, extraParams);
    }
}
