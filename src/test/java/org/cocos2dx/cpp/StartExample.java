package org.cocos2dx.cpp;

import com.android.vending.billing.BillingService;
import com.zennevia.island.InBrainImplementation.InBrainImplementation;

import org.cocos2dx.cpp.AdmobAds.AdmobAds;
import org.cocos2dx.cpp.Cloud.Cloud;
import org.cocos2dx.cpp.MyBillingClient.MyBillingClient;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, on a device with the Play Store's billing service, and does
 * what the game's native code does at start-up, then prints the native callbacks that came back.
 * Run: mvn -B -q test-compile exec:java
 */
public class StartExample {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            NativeSide.installPlayStore(new BillingService(RuntimeEnvironment.getApplication()));
            Robolectric.buildActivity(AppActivity.class).setup();
            AdmobAds.jnicall_Init();
            Cloud.jnicall_Init();
            MyBillingClient.jnicall_Init();
            InBrainImplementation.Init("0f8fad5b-d9cb-469f-a165-70867728950e");
            NativeSide.settle();
            System.out.println("Native callbacks: " + NativeSide.calls());
        }
    }
}
