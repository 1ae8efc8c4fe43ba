/*
 * Checks what starting the activity alone sets up: each bridge's entry point answers without its
 * own Init, and the age signal request fails and logs that failure exactly once.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennevia.island.InBrainImplementation.InBrainImplementation;

import org.cocos2dx.cpp.AdmobAds.AdmobAds;
import org.cocos2dx.cpp.Cloud.Cloud;
import org.cocos2dx.cpp.MyBillingClient.MyBillingClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startCreatesTheBridgesThatTheNativeEntryPointsReach() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        assertFalse(AdmobAds.jnicall_IsReadyI());
        assertFalse(MyBillingClient.jnicall_IsReady());
        // Asked before any sign-in, the cloud bridge replies that no change is pending instead of
        // failing.
        Cloud.jnicall_HasChangePending("save");
        assertEquals(List.of("CloudNoChangePending"), NativeSide.calls());
        // Reset succeeds even though the survey bridge was never initialized.
        assertTrue(InBrainImplementation.ResetReward());
    }

    @Test
    public void ageSignalFailureIsLogged() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Settling gives the age signal request time to finish before its log is read.
        NativeSide.settle();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AGE_SIGNAL");
        assertEquals(1, logs.size());
        assertEquals("Age signals failed: Not yet implemented.", logs.get(0).msg);
    }
}
