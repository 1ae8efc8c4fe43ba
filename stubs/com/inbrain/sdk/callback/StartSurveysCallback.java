// Stand-in for the survey SDK's start callback.
package com.inbrain.sdk.callback;

public interface StartSurveysCallback {
    void onFail(String error);

    void onSuccess();
}
