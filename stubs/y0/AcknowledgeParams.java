// Stand-in for the billing library's acknowledge parameters.
package y0;

public class AcknowledgeParams {
    public String purchaseToken;
}
