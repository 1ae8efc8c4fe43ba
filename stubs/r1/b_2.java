// Stand-in for the survey-rewards SDK's reward.
package r1;

public class b_2 {
    public float b;

    public b_2(float amount) {
        b = amount;
    }

    @Override
    public String toString() {
        return "Reward " + b;
    }
}
