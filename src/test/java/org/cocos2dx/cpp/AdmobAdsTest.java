/*
 * Under a US locale no consent form appears, so Init starts the ads at once. The test then loads
 * and shows each of the three kinds, interstitial, rewarded and rewarded interstitial, and checks
 * the exact native callbacks that each show produces.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.cpp.AdmobAds.AdmobAds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {
    @Test
    public void withoutConsentNeededTheAdsStartAndEachKindLoadsAndShows() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        Locale.setDefault(Locale.US);

        AdmobAds.jnicall_Init();
        // As in the consent case, the load is retried inside the wait until an interstitial is
        // ready, since loads made before start-up has finished are dropped.
        NativeSide.await(() -> {
            AdmobAds.jnicall_LoadAdsI();
            return AdmobAds.jnicall_IsReadyI();
        });
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AdmobAds.jnicall_IsGDPRRequired());
        assertEquals(List.of("NativeonAdLoaded"), NativeSide.calls());

        // Interstitial: shows once, then is no longer ready; a show when not ready does nothing.
        AdmobAds.jnicall_ShowAdsI();
        assertFalse(AdmobAds.jnicall_IsReadyI());
        AdmobAds.jnicall_ShowAdsI();
        // The single dismissal is the only callback of the show: no opened or closed callback is
        // sent.
        assertEquals(List.of("NativeonAdLoaded", "NativeonDismissScreen"), NativeSide.calls());

        // Rewarded: the reward, the dismissal, and the next ad loads by itself.
        NativeSide.clear();
        AdmobAds.jnicall_LoadAdsR();
        NativeSide.await(AdmobAds::jnicall_IsReadyR);
        AdmobAds.jnicall_ShowAdsR();
        assertFalse(AdmobAds.jnicall_IsReadyR());
        // Waiting for readiness again, after the show cleared it, catches the automatic reload;
        // its load callback is the fourth entry.
        NativeSide.await(AdmobAds::jnicall_IsReadyR);
        assertEquals(List.of("NativeonAdLoaded", "NativeonUserEarnedReward", "NativeonDismissScreen", "NativeonAdLoaded"),
                NativeSide.calls());

        // Rewarded interstitial likewise.
        NativeSide.clear();
        AdmobAds.jnicall_LoadAdsIR();
        NativeSide.await(AdmobAds::jnicall_IsReadyIR);
        AdmobAds.jnicall_ShowAdsIR();
        NativeSide.await(AdmobAds::jnicall_IsReadyIR);
        // This kind sends no load callback to native code even though it became ready twice, so
        // only the reward and the dismissal are recorded.
        assertEquals(List.of("NativeonUserEarnedReward", "NativeonDismissScreen"), NativeSide.calls());
    }
}
