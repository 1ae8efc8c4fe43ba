// Stand-in for the billing library's consume parameters.
package o2;

public class ConsumeParams {
    public String purchaseToken;
}
