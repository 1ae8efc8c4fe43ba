// Stand-in for the billing library's ConsumeTimeoutTask: it answers a consume that took too long.
package y0;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResults;

import o2.ConsumeParams;

public class ConsumeTimeoutTask implements Runnable {
    private final ConsumeResponseListener listener;
    private final ConsumeParams params;

    public ConsumeTimeoutTask(BillingClientImpl client, ConsumeResponseListener listener, ConsumeParams params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(BillingResults.SERVICE_TIMEOUT, params.purchaseToken);
    }
}
