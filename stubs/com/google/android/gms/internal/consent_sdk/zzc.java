// Stand-in for the consent SDK's per-app store: the consent information and the form loader.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

public class zzc {
    private static zzc instance;
    private final ConsentInformation information;
    private final zzbq formLoader;

    private zzc(Context context) {
        information = new ConsentInformation(context);
        formLoader = new zzbq(information);
    }

    public static synchronized zzc zza(Context context) {
        if (instance == null) {
            instance = new zzc(context.getApplicationContext());
        }
        return instance;
    }

    public ConsentInformation zzb() {
        return information;
    }

    public zzbq zzc() {
        return formLoader;
    }
}
