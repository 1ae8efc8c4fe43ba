// Stand-in for the Play Store's in-app billing service, bound in-process. Its catalog holds what
// the host publishes to it. It answers unpaid: every buy ends as cancelled by the user
// (response 1), and nothing here makes a buy paid. The buy intent is a PendingIntent that
// broadcasts the outcome as PURCHASES_UPDATED.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingService extends Binder {
    private static final int HIGHEST_API_VERSION = 15;
    private final Context context;
    private final Map<String, JSONObject> catalog = new LinkedHashMap<>();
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

    /** The state of a buy of the product: 0 for unpaid, 1 for purchased, 2 for pending. The store answers unpaid. */
    protected int paymentState(String sku) {
        return 0;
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
        int state = paymentState(sku);
        if (state == 0) {
            outcome.putExtras(response(1));
        } else {
            try {
                JSONObject purchase = new JSONObject().put("productId", sku).put("packageName", packageName)
                        .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", state).put("acknowledged", false);
                owned.put(purchase.getString("purchaseToken"), purchase);
                outcome.putExtras(purchases(new ArrayList<>(List.of(purchase))));
            } catch (JSONException e) {
                return response(6);
            }
        }
        Bundle response = response(0);
        // The Play Store's buy intent opens its purchase screen; this one only broadcasts the
        // prepared outcome when sent.
        response.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, requestCode++, outcome, PendingIntent.FLAG_IMMUTABLE));
        return response;
    }

    /**
     * Ignores the product type and omits the item and signature lists; the Play Store filters by
     * type and sends signatures alongside the purchase data.
     */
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
