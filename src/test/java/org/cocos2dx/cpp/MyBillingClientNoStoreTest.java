/*
 * With no Play Store billing service installed, Init never makes the client ready. A purchase then
 * neither calls back to native code nor starts an activity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2dx.cpp.MyBillingClient.MyBillingClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyBillingClientNoStoreTest {
    @Test
    public void withoutThePlayStoreTheClientIsNotReadyAndPurchasesGetNoFurther() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        MyBillingClient.jnicall_Init();
        NativeSide.settle();
        MyBillingClient.jnicall_Purchase("small_diamond_200");
        NativeSide.settle();
        assertFalse(MyBillingClient.jnicall_IsReady());
        // Not even a purchase failure comes back.
        assertEquals(List.of(), NativeSide.calls());
        // No billing flow activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
