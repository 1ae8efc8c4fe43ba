/*
 * Connects a Cocos2d-x game to the inBrain survey SDK through static methods that the game calls
 * with the Cocos2dx activity's context. Init sets up the SDK on the UI thread and registers one
 * shared callback, which adds incoming reward amounts to static counters. The game polls
 * IsRewardAvailable and then calls ResetReward, which removes only the amount that the poll
 * returned. Each public method returns true no matter what happens, and Init returns before its
 * setup has run.
 */
package com.zennevia.island.InBrainImplementation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.inbrain.sdk.InBrain;
import com.inbrain.sdk.callback.InBrainCallback;
import com.inbrain.sdk.callback.StartSurveysCallback;
import com.inbrain.sdk.model.Reward;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class InBrainImplementation {

    /**
     * -1 means no reward callback has arrived since startup or since the reading that the game last
     * reset. Rewards add up until the game resets them; an empty reward list on -1 sets 0. A
     * fraction below a whole unit waits in RewardFraction for the next reward.
     */
    private static int RewardAvailable = -1;
    private static float RewardFraction = 0;
    /** What the game last read, which a reset takes away. */
    private static int RewardRead = -1;

    public static boolean Init (String GUID)
    {
        return InitInBrain (Cocos2dxActivity.getContext(), GUID);
    }

    public static boolean ShowSurvey()
    {
        return showSurveys(Cocos2dxActivity.getContext());
    }

    public static int IsRewardAvailable()
    {
        return GetAvailableReward(Cocos2dxActivity.getContext());
    }

    public static boolean ResetReward()
    {
        return ResetAvailableReward(Cocos2dxActivity.getContext());
    }

    public static boolean Destroy()
    {
        return DestroyCallbacks(Cocos2dxActivity.getContext());
    }

    /**
     * Casts the context to Activity and queues the setup on the UI thread, so the SDK is not ready
     * yet when true comes back.
     */
    public static boolean InitInBrain(Context context, String GUID){
        ((Activity)context).runOnUiThread(new Runnable(){
            public void run() {
                InBrain sdk = InBrain.getInstance();
                Context appContext = Cocos2dxActivity.getContext();
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    Log.e("InBrainSDK", "Method must be called from main thread!");
                } else {
                    // Configure the SDK and restore or create the persisted device id
                    sdk.handler = new Handler(Looper.getMainLooper());
                    sdk.userId = GUID;
                    sdk.clientId = "YOUR_INBRAIN_CLIENT_ID";
                    sdk.clientSecret = "YOUR_INBRAIN_CLIENT_SECRET";
                    sdk.e = false;
                    sdk.l = false;
                    // A stored device id is read only when the key exists in this private
                    // preferences file.
                    if ((sdk.preferences = appContext.getSharedPreferences("SharedPreferences_inBrain25930", Context.MODE_PRIVATE))
                            .contains("529826892")) {
                        sdk.deviceId = sdk.preferences.getString("529826892", null);
                    }
                    // Covers both a missing key and an empty stored value.
                    if (TextUtils.isEmpty(sdk.deviceId)) {
                        sdk.deviceId = UUID.randomUUID().toString();
                    }
                    // Writes the id back on every init, so a new id is kept for later launches.
                    sdk.preferences.edit().putString("529826892", sdk.deviceId).apply();
                }

                // Runs even when the thread check fails, so the callback is registered whether or
                // not the setup ran.
                InBrain.getInstance().callbacks.add(callback);
            }});

        return true;
    }

    /**
     * A single shared instance, so DestroyCallbacks can remove the same object that Init added.
     */
    private static InBrainCallback callback = new InBrainCallback() {
        @Override
        public boolean didReceiveInBrainRewards(List<Reward> rewards) {
            // Uses the same class lock as the static synchronized read and reset methods, so a
            // reward cannot land between them.
            synchronized (InBrainImplementation.class) {
                float f = RewardFraction;
                for (Reward r : rewards) f = f + r.amount;
                // From -1 with fraction 0, rewards of 1.5 and 2.25 give f 3.75, so the total
                // becomes 3 and 0.75 is carried; a later reward of 0.5 gives f 1.25, so the total
                // is 4 with 0.25 carried.
                RewardAvailable = Math.max(RewardAvailable, 0) + (int)f;
                RewardFraction = f - (int)f;
            }
            Log.d("MainActivity", "Received rewards in new rewards callback:" + Arrays.toString(rewards.toArray()));
            return true;
        }

        @Override
        public void surveysClosed() {
        }

        @Override
        public void surveysClosedFromPage() {

        }
    };

    public static boolean showSurveys (Context context){

        ((Activity)context).runOnUiThread(new Runnable(){
            public void run() {
                // Success and failure are only logged and are not passed back to the game.
                InBrain.getInstance().showSurveys(Cocos2dxActivity.getContext(), new StartSurveysCallback() {
                    @Override
                    public void onFail(String error) {
                        Log.e("AppActivity", "Failed to start inBrain:" + error);
                    }
                    @Override
                    public void onSuccess() {
                        Log.d("AppActivity", "Successfully started InBrain");
                    }
                });
            }});

        return true;
    }

    public static synchronized int GetAvailableReward(Context context)
    {
        // Remembers the value it returns so that a reset subtracts exactly that.
        RewardRead = RewardAvailable;
        return RewardAvailable;
    }

    /**
     * Takes away what the game last read, so a reward that arrived since then stays available.
     */
    public static synchronized boolean ResetAvailableReward(Context context)
    {
        // If 3 was read and a reward then raised the total to 5, the reset leaves 2; if nothing
        // arrived, it returns to -1; if -1 was read and 2 arrived since, 2 stays.
        RewardAvailable = RewardAvailable == RewardRead ? -1 : RewardAvailable - Math.max(RewardRead, 0);
        RewardRead = -1;
        return true;
    }

    public static boolean DestroyCallbacks(Context context)
    {
        // Removes the shared instance, so rewards stop updating the counters.
        InBrain.getInstance().callbacks.remove(callback);
        return true;
    }


}
