// Stand-in for the billing library's listener ConsumeResponseListener.
package y0;

import com.android.billingclient.api.BillingResult;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
