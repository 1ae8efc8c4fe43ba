// Stand-in for the billing library's fixed results. Codes: -3 service timeout, -2 feature not
// supported, -1 service disconnected, 0 OK, 3 billing unavailable, 5 developer error.
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

public class BillingResults {
    public static final BillingResult OK = of(0, "");
    public static final BillingResult SERVICE_TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final BillingResult BILLING_UNAVAILABLE = of(3, "Billing service unavailable on device.");
    public static final BillingResult CLIENT_CONNECTING = of(5, "Client is already in the process of connecting to the billing service.");
    public static final BillingResult EMPTY_PRODUCT_TYPE = of(5, "Product type must be provided.");
    public static final BillingResult EMPTY_SKU_LIST = of(5, "SKU list must be provided.");
    public static final BillingResult EMPTY_SKU_TYPE = of(5, "SKU type must be provided.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = of(5, "Invalid purchase token.");
    public static final BillingResult API_VERSION_NOT_V9 = of(-2, "Client does not support the feature.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = of(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = of(-2, "Client does not support ProductDetails.");
    public static final BillingResult OFFER_TOKEN_NOT_SUPPORTED = of(-2, "Client does not support offer_id_token.");

    public static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }

    /** The result that a service response carries. */
    public static BillingResult of(Bundle response) {
        return of(zzb.zzb(response, "BillingClient"), zzb.zzf(response, "BillingClient"));
    }
}
