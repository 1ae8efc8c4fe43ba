// Stand-in for the survey-rewards SDK's reward.
package com.inbrain.sdk.model;

public class Reward {
    public float amount;

    public Reward(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "Reward " + amount;
    }
}
