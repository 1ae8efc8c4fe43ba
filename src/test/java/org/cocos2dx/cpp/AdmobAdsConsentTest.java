/*
 * Checks the consent path for ads under a German locale. Init shows a consent form, and ad loads
 * are ignored until that form is dismissed. After dismissal an interstitial loads, and the privacy
 * link opens a second form in place of the first.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.cocos2dx.cpp.AdmobAds.AdmobAds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsConsentTest {
    @Test
    public void inTheEeaTheConsentFormShowsAndClosingItStartsTheAds() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // A German default locale puts the device in the EEA for the consent check that Init runs.
        Locale.setDefault(Locale.GERMANY);

        AdmobAds.jnicall_Init();
        NativeSide.settle();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // GDPR is reported as required here, unlike the US case in AdmobAdsTest.
        assertTrue(AdmobAds.jnicall_IsGDPRRequired());

        // Before the SDK is initialized, a load is dropped.
        AdmobAds.jnicall_LoadAdsI();
        NativeSide.settle();
        assertEquals(List.of(), NativeSide.calls());

        form.dismiss();
        // The load is repeated inside the wait because a load sent before the SDK has started is
        // dropped; the wait ends once a load callback has been recorded.
        NativeSide.await(() -> {
            AdmobAds.jnicall_LoadAdsI();
            return NativeSide.calls().contains("NativeonAdLoaded");
        });
        assertTrue(AdmobAds.jnicall_IsReadyI());

        AdmobAds.jnicall_GDPRLink();
        Dialog privacyForm = ShadowDialog.getLatestDialog();
        // The privacy link opens a new dialog, while the consent form dismissed above stays
        // closed.
        assertNotSame(form, privacyForm);
        assertTrue(privacyForm.isShowing());
        assertFalse(form.isShowing());
    }
}
