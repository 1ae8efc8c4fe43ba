// Stand-in for the consent SDK's form: a plain dialog on the activity; closing it records consent.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

/**
 * A plain AlertDialog replaces the SDK's web form here; closing it any way records consent.
 */
public class zzbg {
    private final Activity activity;
    private final ConsentForm.OnConsentFormDismissedListener onDismissed;

    public zzbg(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
        this.activity = activity;
        this.onDismissed = onDismissed;
    }

    void zza(ConsentInformation information, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("This app shows ads. Close this form to consent.")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    information.recordConsent();
                    onDismissed.onConsentFormDismissed(null);
                })
                .show();
    }
}
