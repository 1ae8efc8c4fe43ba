/*
 * Constructing an AgeSignal stores the activity and a static self reference, then attaches
 * listeners to a task that has already failed. Only the failure listener fires, and it logs the
 * exception message under the AGE_SIGNAL tag.
 */
package org.cocos2dx.cpp.AgeSignal;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.agesignals.AgeSignalsResult;

import org.cocos2dx.cpp.AppActivity;

public class AgeSignal {
    /**
     * Every construction overwrites this, so it refers to the most recently built instance.
     */
    private static AgeSignal m_pThis;
    private final AppActivity m_appActivity;

    public AgeSignal( AppActivity appActivity) {
        m_pThis = this;
        m_appActivity = appActivity;


        // Tasks.forException returns a task completed with this exception, so the success listener
        // never runs.
        Tasks.forException(new UnsupportedOperationException("Not yet implemented."))
                .addOnSuccessListener(result -> onSuccess())
                .addOnFailureListener(AgeSignal::onFailure);
    }


    public static void onFailure(Exception e) {
        logFailure(e);
    }

    public static void onSuccess() {
        handleSuccess(null);
    }

    // The success path has no implementation and always fails.
    private static void handleSuccess(AgeSignalsResult result) {
        throw new NullPointerException();
    }

    private static void logFailure(Exception e) {
        Log.e("AGE_SIGNAL", "Age signals failed: " + e.getMessage(), e);
    }
}
