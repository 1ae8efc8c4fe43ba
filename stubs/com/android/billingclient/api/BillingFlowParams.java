// Stand-in for the billing library's purchase-flow parameters.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    public boolean hasSkuPackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean offerPersonalized;
    public List<ProductDetailsParams> productDetailsParamsList;

    public static class SubscriptionUpdateParams {
        public String oldSkuPurchaseToken;
        public int replaceSkusProrationMode;
        public int subscriptionReplacementMode;
        public String originalExternalTransactionId;
    }

    /**
     * Empty in this stub; the library's class holds the product details and an offer token.
     */
    public static class ProductDetailsParams {
    }
}
