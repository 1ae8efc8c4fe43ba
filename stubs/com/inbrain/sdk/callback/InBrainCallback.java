// Stand-in for the survey-rewards SDK's rewards callback.
package com.inbrain.sdk.callback;

import com.inbrain.sdk.model.Reward;

import java.util.List;

public interface InBrainCallback {
    boolean didReceiveInBrainRewards(List<Reward> rewards);

    void surveysClosed();

    void surveysClosedFromPage();
}
