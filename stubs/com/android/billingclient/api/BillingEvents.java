// Stand-in for the billing library's logged event: an operation, and for a failure its reason
// and result.
package com.android.billingclient.api;

public class BillingEvents {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    private BillingEvents(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingEvents create(int operation) {
        return new BillingEvents(0, operation, null);
    }

    public static BillingEvents create(int reason, int operation, BillingResult result) {
        return new BillingEvents(reason, operation, result);
    }

    @Override
    public String toString() {
        return "operation " + operation + (result == null ? "" : ", reason " + reason + ", " + result);
    }
}
