// Stand-in for the billing library's client type.
package y0;

public abstract class BillingClient {
}
