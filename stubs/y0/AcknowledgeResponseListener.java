// Stand-in for the billing library's listener AcknowledgeResponseListener.
package y0;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
