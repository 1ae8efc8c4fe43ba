// Stand-in for the billing library's SkuDetailsTask: it asks the store for product details and answers on the client's handler.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

public class SkuDetailsTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final String skuType;
    private final List<String> skus;
    private final SkuDetailsResponseListener listener;

    public SkuDetailsTask(BillingClientImpl client, String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        Bundle request = new Bundle();
        // Sends all skus in one request; the library splits the list into requests of at most 20.
        request.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
        Bundle response = client.service.getSkuDetails(3, client.context.getPackageName(), skuType, request);
        BillingResult result = BillingResults.of(response);
        List<SkuDetails> details = null;
        if (result.responseCode == 0) {
            details = new ArrayList<>();
            for (String json : response.getStringArrayList("DETAILS_LIST")) {
                details.add(new SkuDetails(json));
            }
        }
        List<SkuDetails> answer = details;
        client.getHandler().post(() -> listener.onSkuDetailsResponse(result, answer));
        return null;
    }
}
