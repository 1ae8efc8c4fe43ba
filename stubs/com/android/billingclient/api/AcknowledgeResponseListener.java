// Stand-in for the billing library's listener AcknowledgeResponseListener.
package com.android.billingclient.api;

public interface AcknowledgeResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
