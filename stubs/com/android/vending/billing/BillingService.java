// Stand-in for the Play Store's in-app billing service, bound in-process. Its catalog holds what
// the host publishes to it. It answers unpaid: a buy ends as cancelled by the user (response 1)
// unless a test's own call has marked that product as paid. The buy intent is a PendingIntent
// that broadcasts the outcome as PURCHASES_UPDATED.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingService extends Binder {
    private static final int HIGHEST_API_VERSION = 15;
    private final Context context;
    private final Map<String, JSONObject> catalog = new LinkedHashMap<>();
    /** For each product marked as paid: whether its next purchase stays pending. */
    private final Map<String, Boolean> paid = new HashMap<>();
    /** The owned purchases by token. */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private int requestCode = 0;

    public BillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The host's call that publishes a product. */
    public synchronized void publish(String sku, String type, String price) throws JSONException {
        catalog.put(sku, new JSONObject().put("productId", sku).put("type", type).put("price", price));
    }

    /** A test's own call: the next buy of the product is paid, or pending. */
    public synchronized void markPaid(String sku, boolean pending) {
        paid.put(sku, pending);
    }

    /** The owned purchase of the product, or null. */
    public synchronized JSONObject ownedPurchase(String sku) {
        for (JSONObject purchase : owned.values()) {
            if (sku.equals(purchase.optString("productId"))) {
                return purchase;
            }
        }
        return null;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion <= HIGHEST_API_VERSION ? 0 : 3;
    }

    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle request) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : request.getStringArrayList("ITEM_ID_LIST")) {
            JSONObject product = catalog.get(sku);
            if (product != null && type.equals(product.optString("type"))) {
                details.add(product.toString());
            }
        }
        Bundle response = response(0);
        response.putStringArrayList("DETAILS_LIST", details);
        return response;
    }

    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
        if (!catalog.containsKey(sku)) {
            return response(4);
        }
        Intent outcome = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(packageName);
        Boolean pending = paid.remove(sku);
        if (pending == null) {
            outcome.putExtras(response(1));
        } else {
            try {
                JSONObject purchase = new JSONObject().put("productId", sku).put("packageName", packageName)
                        .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", pending ? 2 : 1).put("acknowledged", false);
                owned.put(purchase.getString("purchaseToken"), purchase);
                outcome.putExtras(purchases(new ArrayList<>(List.of(purchase))));
            } catch (JSONException e) {
                return response(6);
            }
        }
        Bundle response = response(0);
        response.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, requestCode++, outcome, PendingIntent.FLAG_IMMUTABLE));
        return response;
    }

    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type) {
        return purchases(new ArrayList<>(owned.values()));
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    public synchronized Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken) {
        JSONObject purchase = owned.get(purchaseToken);
        if (purchase == null) {
            return response(8);
        }
        try {
            purchase.put("acknowledged", true);
        } catch (JSONException e) {
            return response(6);
        }
        return response(0);
    }

    private static Bundle response(int code) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", code);
        return response;
    }

    private static Bundle purchases(ArrayList<JSONObject> purchases) {
        ArrayList<String> data = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            data.add(purchase.toString());
        }
        Bundle response = response(0);
        response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return response;
    }
}
