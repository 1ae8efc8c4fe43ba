// Stand-in for the consent SDK's form loader: the consent form and the privacy-options form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public class zzbq {
    private final ConsentInformation information;

    zzbq(ConsentInformation information) {
        this.information = information;
    }

    /** Loads the consent form and hands it to onLoaded; onFailure gets an error where none is needed. */
    public void zzb(zzbg onLoaded, ConsentForm.OnConsentFormDismissedListener onFailure) {
        if (information.formNeeded()) {
            onLoaded.zza(information, "Consent");
        } else {
            onFailure.onConsentFormDismissed(new FormError(3, "No consent form is needed."));
        }
    }

    /** Shows the privacy-options form. */
    public void zze(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
        if (information.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            new zzbg(activity, onDismissed).zza(information, "Privacy options");
        } else {
            onDismissed.onConsentFormDismissed(new FormError(3, "Privacy options are not required."));
        }
    }
}
