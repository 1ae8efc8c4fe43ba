// Stand-in for the billing library's client. Connection states: 0 disconnected, 1 connecting,
// 2 connected, 3 closed. Service calls run on a background thread; answers go to the handler.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.BillingService;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    public volatile int connectionState = 0;
    public final Context context;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final BroadcastRegistration broadcastRegistration;
    public final EventLogger eventLogger = new EventLogger();
    public final String playBillingLibraryVersion = "4.0.0";
    public BillingServiceConnection serviceConnection;
    public volatile BillingService service;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemPurchaseSupported;
    public boolean productDetailsSupported;
    public boolean offerTokenSupported;
    public boolean apiV9Supported;
    public boolean apiV15Supported;
    public boolean alternativeBillingEnabled = false;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "PlayBillingLibrary");
        thread.setDaemon(true);
        return thread;
    });

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        purchasesUpdatedListener = listener;
        broadcastRegistration = new BroadcastRegistration(this.context, new ReceiverRegistrar(listener));
    }

    public boolean isReady() {
        return connectionState == 2 && service != null;
    }

    public Handler getHandler() {
        return uiHandler;
    }

    /** Runs the task in the background; onTimeout runs on the handler if it has not ended in time. */
    public <T> Future<T> submitTask(Callable<T> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        try {
            Future<T> future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && future.cancel(true) && onTimeout != null) {
                    zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
                    onTimeout.run();
                }
            }, (long) (timeoutMs * 0.95));
            return future;
        } catch (Exception e) {
            zzb.zzk("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    public BillingResult getSubmitFailureResult() {
        return BillingResults.SERVICE_DISCONNECTED;
    }

    public void notifyPurchasesUpdated(BillingResult result) {
        uiHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
    }

    public static class EventLogger {
        public void logEvent(BillingEvents event) {
            Log.d("BillingLogger", event.toString());
        }
    }
}
