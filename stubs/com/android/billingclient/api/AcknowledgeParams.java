// Stand-in for the billing library's acknowledge parameters.
package com.android.billingclient.api;

public class AcknowledgeParams {
    public String purchaseToken;
}
