// Stand-in for the consent SDK's form: a plain dialog on the activity; closing it records consent.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.app.AlertDialog;

import q1.b_2;
import q1.c_2;

public class zzbg {
    private final Activity activity;
    private final b_2.a_2 onDismissed;

    public zzbg(Activity activity, b_2.a_2 onDismissed) {
        this.activity = activity;
        this.onDismissed = onDismissed;
    }

    void zza(c_2 information, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("This app shows ads. Close this form to consent.")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    information.recordConsent();
                    onDismissed.a(null);
                })
                .show();
    }
}
