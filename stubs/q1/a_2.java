// Stand-in for the survey-rewards SDK's rewards callback.
package q1;

import java.util.List;

import r1.b_2;

public interface a_2 {
    boolean didReceiveInBrainRewards(List<b_2> rewards);

    void surveysClosed();

    void surveysClosedFromPage();
}
