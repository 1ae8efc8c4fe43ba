// Stand-in for the billing library's connection to the store's billing service: on connect it
// takes the service, asks which API versions it supports and reports the client connected.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.BillingService;

public class BillingServiceConnection implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingClientStateListener listener;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A plain cast works only for a Binder in this process; the library wraps the binder
        // through its service interface's asInterface, which also serves the remote store.
        BillingService service = (BillingService) binder;
        String packageName = client.context.getPackageName();
        client.subscriptionsSupported = service.isBillingSupported(3, packageName, "subs") == 0;
        client.extraParamsSupported = service.isBillingSupported(6, packageName, "inapp") == 0;
        client.multiItemPurchaseSupported = service.isBillingSupported(7, packageName, "inapp") == 0;
        client.apiV9Supported = service.isBillingSupported(9, packageName, "inapp") == 0;
        client.apiV15Supported = service.isBillingSupported(15, packageName, "inapp") == 0;
        client.productDetailsSupported = service.isBillingSupported(17, packageName, "inapp") == 0;
        client.offerTokenSupported = client.productDetailsSupported;
        client.service = service;
        client.connectionState = 2;
        listener.onBillingSetupFinished(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.connectionState = 0;
        listener.onBillingServiceDisconnected();
    }
}
