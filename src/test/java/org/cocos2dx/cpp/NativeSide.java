/*
 * Records in one shared list every native callback that the bridges make, because its nested
 * shadow classes replace the bridges' native methods. Tests clear the list and call a bridge. They
 * then either settle for a fixed time or wait on a condition before reading the list. It also
 * registers a billing service object as the Play Store's, so that the billing bridge can bind to
 * it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.BillingService;

import org.cocos2dx.cpp.AdmobAds.AdmobAds;
import org.cocos2dx.cpp.Cloud.Cloud;
import org.cocos2dx.cpp.MyBillingClient.MyBillingClient;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's native code: records each native callback of the bridges with its arguments.
 */
public class NativeSide {
    /**
     * Shared by every test in the process and guarded by the class lock; only clear empties it, so
     * tests clear it before checking a fresh sequence.
     */
    private static final List<String> calls = new ArrayList<>();

    /**
     * Formats a call as its bare name when there are no arguments, otherwise as name(a, b); for
     * example, ("CloudLoadSuccessful", {7, 8, 9}, 3) becomes "CloudLoadSuccessful([7, 8, 9], 3)".
     */
    static synchronized void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name);
        if (args.length > 0) {
            call.append('(');
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // Without the byte array case an array would print as its type and hash, which no
                // expected string could match.
                call.append(i > 0 ? ", " : "").append(arg instanceof byte[] ? Arrays.toString((byte[]) arg) : arg);
            }
            call.append(')');
        }
        calls.add(call.toString());
    }

    public static synchronized List<String> calls() {
        // Returns a copy, so callers can read or compare it while callbacks on other threads keep
        // adding to the list.
        return new ArrayList<>(calls);
    }

    public static synchronized void clear() {
        calls.clear();
    }

    /** Runs the main looper, and waits for other threads, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 500 rounds with a 10 ms sleep each, about five seconds plus looper time,
        // before failing with the calls recorded so far.
        for (int i = 0; i < 500; i++) {
            // Runs whatever has been posted to the main thread, so callbacks posted there are
            // recorded before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("Timed out; native calls: " + calls());
    }

    /** Waits until the given calls have come back, in this order, and returns all calls. */
    public static List<String> awaitCalls(String... expected) throws InterruptedException {
        // The wait ends once each expected string is present somewhere in the list; the returned
        // list also includes any other calls.
        await(() -> calls().containsAll(Arrays.asList(expected)));
        return calls();
    }

    /** Runs the main looper and gives other threads time to finish their work. */
    public static void settle() throws InterruptedException {
        // Runs a fixed 20 rounds of about 10 ms each; tests use it where they must show that no
        // callback came back, which a condition cannot wait for.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The host's part: the Play Store's billing service is installed and binds to the given stand-in. */
    static void installPlayStore(BillingService store) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = BillingService.class.getName();
        // Makes an intent for the billing bind action, aimed at the Play Store package, resolve to
        // a service in that package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        // Binding to that component then hands back the given object, so the billing client talks
        // to it directly.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", BillingService.class.getName()), store);
    }

    /**
     * Replaces the native callbacks of AdmobAds so that each one records its name, plus its error
     * message on a failed load.
     */
    @Implements(AdmobAds.class)
    public static class Ads {
        @Implementation protected static void NativeonAdClicked() { record("NativeonAdClicked"); }
        @Implementation protected static void NativeonAdClosed() { record("NativeonAdClosed"); }
        @Implementation protected static void NativeonUserEarnedReward() { record("NativeonUserEarnedReward"); }
        @Implementation protected static void NativeonAdFailedToLoad(String errorMsg) { record("NativeonAdFailedToLoad", errorMsg); }
        @Implementation protected static void NativeonAdLoaded() { record("NativeonAdLoaded"); }
        @Implementation protected static void NativeonAdLeftApplication() { record("NativeonAdLeftApplication"); }
        @Implementation protected static void NativeonAdOpened() { record("NativeonAdOpened"); }
        @Implementation protected static void NativeonDismissScreen() { record("NativeonDismissScreen"); }
        @Implementation protected static void NativeonFailedToShow() { record("NativeonFailedToShow"); }
    }

    /**
     * Does the same for Cloud; load replies keep the byte array and its length, and failures keep
     * their message.
     */
    @Implements(Cloud.class)
    public static class CloudSaves {
        @Implementation protected static void CloudChangePending() { record("CloudChangePending"); }
        @Implementation protected static void CloudDeleteSuccessful() { record("CloudDeleteSuccessful"); }
        @Implementation protected static void CloudDeleteUnsuccessful(String message) { record("CloudDeleteUnsuccessful", message); }
        @Implementation protected static void CloudLoadSuccessful(byte[] data, int length) { record("CloudLoadSuccessful", data, length); }
        @Implementation protected static void CloudLoadUnsuccessful(String message) { record("CloudLoadUnsuccessful", message); }
        @Implementation protected static void CloudLoginSuccessful() { record("CloudLoginSuccessful"); }
        @Implementation protected static void CloudLoginUnsuccessful() { record("CloudLoginUnsuccessful"); }
        @Implementation protected static void CloudSaveSuccessful() { record("CloudSaveSuccessful"); }
        @Implementation protected static void CloudSaveUnsuccessful(String message) { record("CloudSaveUnsuccessful", message); }
        @Implementation protected static void CloudNoChangePending() { record("CloudNoChangePending"); }
    }

    /**
     * Does the same for billing; product replies keep name and price, and purchase replies keep
     * the product id.
     */
    @Implements(MyBillingClient.class)
    public static class Billing {
        @Implementation protected static void NativeonProductRequestSucceed(String name, String price) { record("NativeonProductRequestSucceed", name, price); }
        @Implementation protected static void NativeonProductRequestFailure() { record("NativeonProductRequestFailure"); }
        @Implementation protected static void NativeonPurchaseSucceed(String cannonId) { record("NativeonPurchaseSucceed", cannonId); }
        @Implementation protected static void NativeonPurchaseFailed() { record("NativeonPurchaseFailed"); }
        @Implementation protected static void NativeonPurchasePending(String cannonId) { record("NativeonPurchasePending", cannonId); }
        @Implementation protected static void NativeonRestoreComplete() { record("NativeonRestoreComplete"); }
        @Implementation protected static void NativeonRestoreFailed() { record("NativeonRestoreFailed"); }
    }
}
