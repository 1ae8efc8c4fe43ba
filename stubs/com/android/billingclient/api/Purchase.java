// Stand-in for the billing library's purchase, parsed from the JSON that the store sends.
package com.android.billingclient.api;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public final JSONObject parsedJson;

    public Purchase(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }

    public int getPurchaseState() {
        // Gives the raw stored number; the library maps 4 to pending and anything else to
        // purchased.
        return parsedJson.optInt("purchaseState");
    }

    /**
     * Reads only productId; the library also reads a productIds array when present.
     */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(parsedJson.optString("productId"));
        return skus;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken", null);
    }

    /** The purchases that a store response carries, or null where it carries none. */
    public static List<Purchase> listFrom(Bundle response) {
        ArrayList<String> data = response == null ? null : response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data == null) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        try {
            for (String json : data) {
                purchases.add(new Purchase(json));
            }
        } catch (JSONException e) {
            return null;
        }
        return purchases;
    }
}
