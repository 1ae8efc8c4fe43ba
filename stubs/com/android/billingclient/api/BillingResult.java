// Stand-in for the billing library's result: a response code and a debug message.
package com.android.billingclient.api;

public class BillingResult {
    public int responseCode;
    public String debugMessage = "";

    @Override
    public String toString() {
        return "Response code: " + responseCode + ", Debug message: " + debugMessage;
    }
}
