// Stand-in for the consent SDK's consent information: consent is required in the EEA, the UK and
// Switzerland (the device's region is the default Locale's country); consent once obtained is kept
// in the app's SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {
    private static final List<String> CONSENT_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    private final SharedPreferences store;
    private Boolean required = null;

    public ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, Runnable onSuccess, ConsentForm.OnConsentFormDismissedListener onFailure) {
        required = CONSENT_REGIONS.contains(Locale.getDefault().getCountry());
        new Handler(Looper.getMainLooper()).post(onSuccess);
    }

    public boolean canRequestAds() {
        return store.getBoolean("consent_obtained", false) || Boolean.FALSE.equals(required);
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return required == null ? PrivacyOptionsRequirementStatus.UNKNOWN : required ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    /** Whether the consent form must be shown. */
    public boolean formNeeded() {
        return Boolean.TRUE.equals(required) && !canRequestAds();
    }

    public void recordConsent() {
        store.edit().putBoolean("consent_obtained", true).apply();
    }
}
