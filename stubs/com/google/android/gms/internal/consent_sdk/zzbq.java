// Stand-in for the consent SDK's form loader: the consent form and the privacy-options form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import q1.b_2;
import q1.c_2;
import q1.e_2;

public class zzbq {
    private final c_2 information;

    zzbq(c_2 information) {
        this.information = information;
    }

    /** Loads the consent form and hands it to onLoaded; onFailure gets an error where none is needed. */
    public void zzb(zzbg onLoaded, b_2.a_2 onFailure) {
        if (information.formNeeded()) {
            onLoaded.zza(information, "Consent");
        } else {
            onFailure.a(new e_2(3, "No consent form is needed."));
        }
    }

    /** Shows the privacy-options form. */
    public void zze(Activity activity, b_2.a_2 onDismissed) {
        if (information.getPrivacyOptionsRequirementStatus() == c_2.c_3.REQUIRED) {
            new zzbg(activity, onDismissed).zza(information, "Privacy options");
        } else {
            onDismissed.a(new e_2(3, "Privacy options are not required."));
        }
    }
}
