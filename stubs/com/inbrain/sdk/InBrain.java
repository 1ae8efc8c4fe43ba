// Stand-in for the survey-rewards SDK's singleton: it keeps the settings that the app gives it and
// the registered rewards callbacks. No survey screen opens here.
package com.inbrain.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.inbrain.sdk.callback.InBrainCallback;
import com.inbrain.sdk.callback.StartSurveysCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class InBrain {
    private static final InBrain instance = new InBrain();

    public Handler handler;
    public String userId;
    public String clientId;
    public String clientSecret;
    public boolean e;
    public boolean l;
    public SharedPreferences preferences;
    public String deviceId;
    public final Set<InBrainCallback> callbacks = new CopyOnWriteArraySet<>();

    public static InBrain getInstance() {
        return instance;
    }

    public void showSurveys(Context context, StartSurveysCallback callback) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(clientId)) {
            callback.onFail("The SDK is not initialized: no user id or client id.");
        } else {
            callback.onSuccess();
        }
    }
}
