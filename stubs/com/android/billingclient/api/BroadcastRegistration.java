// Stand-in for the billing library's broadcast registration: the receiver and the context it is
// registered with.
package com.android.billingclient.api;

import android.content.Context;

public class BroadcastRegistration {
    public final Context context;
    public final ReceiverRegistrar registrar;

    public BroadcastRegistration(Context context, ReceiverRegistrar registrar) {
        this.context = context;
        this.registrar = registrar;
    }
}
