// Stand-in for the consent SDK's check, made before a form loads, that it runs on the main thread.
package com.google.android.gms.internal.consent_sdk;

import android.os.Looper;

public class zzct {
    public static void zza() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
