// Stand-in for the consent SDK's consent information: consent is required in the EEA, the UK and
// Switzerland (the device's region is the default Locale's country); consent once obtained is kept
// in the app's SharedPreferences.
package q1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class c_2 {
    private static final List<String> CONSENT_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    /** The privacy-options requirement status. */
    public enum c_3 { UNKNOWN, NOT_REQUIRED, REQUIRED }

    private final SharedPreferences store;
    private Boolean required = null;

    public c_2(Context context) {
        store = context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, d_2 params, Runnable onSuccess, b_2.a_2 onFailure) {
        required = CONSENT_REGIONS.contains(Locale.getDefault().getCountry());
        new Handler(Looper.getMainLooper()).post(onSuccess);
    }

    public boolean canRequestAds() {
        return store.getBoolean("consent_obtained", false) || Boolean.FALSE.equals(required);
    }

    public c_3 getPrivacyOptionsRequirementStatus() {
        return required == null ? c_3.UNKNOWN : required ? c_3.REQUIRED : c_3.NOT_REQUIRED;
    }

    /** Whether the consent form must be shown. */
    public boolean formNeeded() {
        return Boolean.TRUE.equals(required) && !canRequestAds();
    }

    public void recordConsent() {
        store.edit().putBoolean("consent_obtained", true).apply();
    }
}
