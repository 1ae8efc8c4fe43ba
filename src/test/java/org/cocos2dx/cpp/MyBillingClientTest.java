/*
 * Installs a billing service as the Play Store and walks the billing bridge through product
 * refresh, purchases and restore. small_diamond_200 ends up consumed, the other products are
 * acknowledged, and a payment marked pending is reported as pending. A purchase whose flow never
 * returns is picked up by Restore. Each purchase starts a proxy activity, which the test creates
 * so that the store's answer comes back; the test then waits on the native callbacks.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.BillingService;

import org.cocos2dx.cpp.MyBillingClient.MyBillingClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyBillingClientTest {
    private static final String BOOTS = "com.zennevia.survivaladventure.speed_boots";
    private static final String NO_ADS = "com.zennevia.survivaladventure.removeads";

    /** The Play Store as a paying user meets it: a product marked here is paid, or pending, on its next buy. */
    private static class PaidStore extends BillingService {
        /**
         * Maps each product to its payment state for the next buy, 1 for paid and 2 for pending;
         * reading an entry removes it, so a mark applies to one buy only.
         */
        private final Map<String, Integer> paid = new HashMap<>();

        PaidStore(Context context) {
            super(context);
        }

        /**
         * Both methods lock the store, so a mark and a read of the same product never interleave.
         */
        synchronized void markPaid(String sku, boolean pending) {
            paid.put(sku, pending ? 2 : 1);
        }

        @Override
        protected synchronized int paymentState(String sku) {
            // Once the mark has been used, the product falls back to the default state, which the
            // unpaid case below shows as a cancelled purchase.
            Integer state = paid.remove(sku);
            return state != null ? state : super.paymentState(sku);
        }
    }

    /** Android starts the proxy activity that the purchase asked for. */
    private static void startBuyFlow(AppActivity activity) {
        // Takes the intent started by the purchase, which must name the proxy activity; creating
        // the proxy from that intent runs the buy flow, and the proxy is expected to be finishing
        // right after create.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(ProxyBillingActivity.class, next).create().get().isFinishing());
    }

    /**
     * Starts one purchase with an empty record, runs its flow, waits for the given callbacks and
     * returns everything recorded since the clear.
     */
    private static List<String> purchase(AppActivity activity, String sku, String... expected) throws Exception {
        NativeSide.clear();
        MyBillingClient.jnicall_Purchase(sku);
        startBuyFlow(activity);
        return NativeSide.awaitCalls(expected);
    }

    @Test
    public void purchasesAreConsumedAcknowledgedOrPendingAndRestoreHandlesWhatIsOwned() throws Exception {
        PaidStore store = new PaidStore(RuntimeEnvironment.getApplication());
        NativeSide.installPlayStore(store);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Init connects and then restores on its own, so a restore completion arrives while no
        // product is owned.
        MyBillingClient.jnicall_Init();
        NativeSide.await(MyBillingClient::jnicall_IsReady);
        assertEquals(List.of("NativeonRestoreComplete"), NativeSide.awaitCalls("NativeonRestoreComplete"));

        // No product is known yet.
        MyBillingClient.jnicall_Purchase("small_diamond_200");
        assertEquals(List.of("NativeonRestoreComplete", "NativeonPurchaseFailed"), NativeSide.awaitCalls("NativeonPurchaseFailed"));

        // Once the products are published, Refresh reports each product's name and price to the
        // native side.
        store.publish("small_diamond_200", "inapp", "$1.99");
        store.publish(BOOTS, "inapp", "$2.99");
        store.publish(NO_ADS, "inapp", "$3.99");
        NativeSide.clear();
        MyBillingClient.jnicall_Refresh();
        NativeSide.awaitCalls("NativeonProductRequestSucceed(small_diamond_200, $1.99)",
                "NativeonProductRequestSucceed(" + BOOTS + ", $2.99)", "NativeonProductRequestSucceed(" + NO_ADS + ", $3.99)");

        // Unpaid: the store answers that the user cancelled.
        assertEquals(List.of("NativeonPurchaseFailed"), purchase(activity, BOOTS, "NativeonPurchaseFailed"));

        store.markPaid("small_diamond_200", false);
        purchase(activity, "small_diamond_200", "NativeonPurchaseSucceed(small_diamond_200)");
        // A consumed purchase is no longer owned, so the store's owned purchase for it becomes
        // null.
        NativeSide.await(() -> store.ownedPurchase("small_diamond_200") == null);

        store.markPaid(BOOTS, false);
        purchase(activity, BOOTS, "NativeonPurchaseSucceed(" + BOOTS + ")");
        // The boots stay owned and are only acknowledged.
        NativeSide.await(() -> store.ownedPurchase(BOOTS).optBoolean("acknowledged"));

        // A paid purchase whose flow never came back is owned and not acknowledged until Restore.
        store.markPaid(NO_ADS, false);
        // startBuyFlow is not called here, so the proxy intent stays queued until it is drained
        // before the last purchase.
        MyBillingClient.jnicall_Purchase(NO_ADS);
        assertFalse(store.ownedPurchase(NO_ADS).optBoolean("acknowledged"));
        NativeSide.clear();
        MyBillingClient.jnicall_Restore();
        List<String> calls = NativeSide.awaitCalls("NativeonRestoreComplete");
        // Restore reports both owned products, including the boots that were already acknowledged,
        // and then completes; the consumed diamonds are no longer owned and do not appear.
        assertEquals(List.of("NativeonPurchaseSucceed(" + BOOTS + ")", "NativeonPurchaseSucceed(" + NO_ADS + ")",
                "NativeonRestoreComplete"), calls);
        NativeSide.await(() -> store.ownedPurchase(NO_ADS).optBoolean("acknowledged"));

        // Because this product is marked pending, its buy reports NativeonPurchasePending instead
        // of success.
        store.markPaid("full_heal_potion_1", true);
        store.publish("full_heal_potion_1", "inapp", "$0.99");
        MyBillingClient.jnicall_Refresh();
        NativeSide.awaitCalls("NativeonProductRequestSucceed(full_heal_potion_1, $0.99)");
        // Drops the proxy intent left by the unfinished purchase, so that startBuyFlow picks up
        // the one for this purchase.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of("NativeonPurchasePending(full_heal_potion_1)"),
                purchase(activity, "full_heal_potion_1", "NativeonPurchasePending(full_heal_potion_1)"));
    }
}
