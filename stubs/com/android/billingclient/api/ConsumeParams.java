// Stand-in for the billing library's consume parameters.
package com.android.billingclient.api;

public class ConsumeParams {
    public String purchaseToken;
}
