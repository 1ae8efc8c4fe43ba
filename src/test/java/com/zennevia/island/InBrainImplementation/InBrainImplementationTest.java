/*
 * Drives the survey bridge through one lifecycle under Robolectric. A survey request before Init
 * fails and is logged, while Init stores a device id in the app's private preferences and keeps
 * that id on a repeated call. Rewards pushed through the SDK's registered callbacks add up to a
 * whole-number count that the game reads and resets. After Destroy no callback is left, so later
 * rewards are not counted.
 */
package com.zennevia.island.InBrainImplementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.inbrain.sdk.InBrain;
import com.inbrain.sdk.callback.InBrainCallback;
import com.inbrain.sdk.model.Reward;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InBrainImplementationTest {
    /**
     * Plays the SDK's part by handing the list to each registered callback, as a finished survey
     * would; with no callback registered nothing happens.
     */
    private static void deliver(List<Reward> rewards) {
        for (InBrainCallback callback : InBrain.getInstance().callbacks) {
            callback.didReceiveInBrainRewards(rewards);
        }
    }

    /**
     * Returns the newest message logged under the tag; it throws if nothing was logged under it,
     * so the call being checked must log first.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void surveysStartOnlyAfterInitAndRewardsReachTheGameUntilDestroy() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        InBrainImplementation.ShowSurvey();
        assertTrue(lastLog("AppActivity").startsWith("Failed to start inBrain:"));

        // The second Init with the same user must not make a new device id, and the id kept is the
        // one stored under the preference key checked below.
        assertTrue(InBrainImplementation.Init("user-1"));
        String deviceId = InBrain.getInstance().deviceId;
        InBrainImplementation.Init("user-1");
        assertEquals(deviceId, InBrain.getInstance().deviceId);
        assertEquals(deviceId, RuntimeEnvironment.getApplication()
                .getSharedPreferences("SharedPreferences_inBrain25930", Context.MODE_PRIVATE).getString("529826892", null));
        InBrainImplementation.ShowSurvey();
        assertEquals("Successfully started InBrain", lastLog("AppActivity"));

        // -1 means no reward delivery has arrived, which differs from 0, the answer after an empty
        // delivery.
        assertEquals(-1, InBrainImplementation.IsRewardAvailable());
        deliver(List.of());
        assertEquals(0, InBrainImplementation.IsRewardAvailable());
        // Rewards add up until the game resets them, and fractions carry over to the next reward.
        deliver(List.of(new Reward(0.5f), new Reward(0.75f)));
        // Worked total: the first delivery brings it to 0.5 + 0.75 = 1.25, this one to 1.25 + 0.75
        // = 2.0, read back as 2.
        deliver(List.of(new Reward(0.75f)));
        assertEquals(2, InBrainImplementation.IsRewardAvailable());
        deliver(List.of());
        // An empty delivery leaves the total at 2 rather than setting it to 0.
        assertEquals(2, InBrainImplementation.IsRewardAvailable());
        // Resetting returns the count to -1, the same state as before any delivery.
        InBrainImplementation.ResetReward();
        assertEquals(-1, InBrainImplementation.IsRewardAvailable());

        InBrainImplementation.Destroy();
        assertTrue(InBrain.getInstance().callbacks.isEmpty());
        // With no callbacks left, this delivery reaches nobody, so the count stays at its reset
        // value of -1.
        deliver(List.of(new Reward(2f)));
        assertEquals(-1, InBrainImplementation.IsRewardAvailable());
    }
}
