/*
 * Connects a cocos2d-x game's native code to Google Play in-app billing by calling into the
 * billing library's BillingClientImpl fields and tasks directly. Native code reaches the single
 * instance through the static jnicall_ methods. Init installs the purchase-update listener and
 * then StartConnection binds the Play billing service. A successful setup runs Refresh, which
 * loads product details into a shared map, and Restore, which replays owned purchases. Purchase
 * needs that map filled, and both live purchase updates and restored purchases go through
 * HandlePurchase, which consumes or acknowledges before reporting back. Results reach native code
 * through the Myon wrappers, which post each native callback onto the GL thread, while the static
 * flags m_Ready and m_StartingConnection decide whether a request runs or starts a connection
 * instead.
 */
package org.cocos2dx.cpp.MyBillingClient;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgeParams;
import com.android.billingclient.api.AcknowledgeResponseListener;
import com.android.billingclient.api.AcknowledgeTask;
import com.android.billingclient.api.AcknowledgeTimeoutTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingEvents;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.BroadcastRegistration;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ConsumeTask;
import com.android.billingclient.api.ConsumeTimeoutTask;
import com.android.billingclient.api.LaunchFlowTask;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesTask;
import com.android.billingclient.api.QueryPurchasesTimeoutTask;
import com.android.billingclient.api.SimpleLaunchTask;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.SkuDetailsTask;
import com.android.billingclient.api.SkuDetailsTimeoutTask;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Keeps one live instance in m_pThis while the client, flags, listener and product map are static,
 * so constructing a second instance redirects every callback to the new object but shares all
 * billing state with the old one.
 */
public class MyBillingClient {
	/**
	 * Assigned by the constructor and dereferenced by every jnicall_ entry point and every
	 * listener, so any of those calls made before construction throws NullPointerException.
	 */
	private static MyBillingClient m_pThis = null;
    /**
     * The Activity that starts ProxyBillingActivity in Purchase and whose launch intent is checked
     * for a PROXY_PACKAGE extra.
     */
    private final AppActivity m_appActivity;
    /**
     * Created once, lazily, in StartConnection and reused afterwards; every use casts it to
     * BillingClientImpl because the code reads that class's fields and submits its tasks directly.
     */
    private static BillingClient billingClient;
    /**
     * Holds the listener built by the most recent Refresh call.
     */
    private static SkuDetailsResponseListener SkuDetailListener;

    /**
     * Becomes true only when setup finishes with OK and is cleared on disconnect; while it is
     * false, Purchase, Refresh and Restore start a connection instead of doing their work.
     */
    private static boolean m_Ready = false;
    /**
     * Set just before a setup attempt and cleared by either connection callback; while it is true,
     * requests and further StartConnection calls return without doing anything and without a
     * native callback.
     */
    private static boolean m_StartingConnection = false;

    /**
     * The native methods are private, so the wrappers below are their only callers; each wrapper
     * posts the call through Cocos2dxHelper.runOnGLThread so native code runs on the GL thread
     * rather than on whichever thread delivered the billing result.
     */
    private static native void NativeonProductRequestSucceed(final String Name, final String Price);
	private static native void NativeonProductRequestFailure();
    /**
     * Name is the product ID and Price is the "price" string read from that product's details JSON
     * in Refresh.
     */
    public void MyonNativeonProductRequestSuccess(final String Name, final String Price) {
        Cocos2dxHelper.runOnGLThread(new Runnable() { @Override public void run() {  NativeonProductRequestSucceed(Name, Price); }});
    }
    public void MyonNativeonProductRequestFailure() {
        Cocos2dxHelper.runOnGLThread(new Runnable() { @Override public void run() {  NativeonProductRequestFailure(); }});
    }

	/**
	 * CannonID carries the product ID of one SKU in a purchase; a purchase holding several SKUs
	 * produces one callback per SKU.
	 */
	private static native void NativeonPurchaseSucceed(final String CannonID);
	private static native void NativeonPurchaseFailed();
    private static native void NativeonPurchasePending(final String CannonID);
    public void MyonNativeonPurchaseSucceed(final String CannonID) {
        Cocos2dxHelper.runOnGLThread(new Runnable() { @Override public void run() {  NativeonPurchaseSucceed(CannonID); }});
    }
    public void MyonNativeonPurchaseFailed() {
        Cocos2dxHelper.runOnGLThread(new Runnable() { @Override public void run() {  NativeonPurchaseFailed(); }});
    }
    public void MyonNativeonPurchasePending(final String CannonID) {
        Cocos2dxHelper.runOnGLThread(new Runnable() { @Override public void run() {  NativeonPurchasePending(CannonID); }});
    }

    /**
     * Restore sends RestoreComplete only after it has sent the per-purchase callbacks for every
     * purchase in a successful response; RestoreFailed replaces all of them when the query fails.
     */
    private static native void NativeonRestoreComplete();
    private static native void NativeonRestoreFailed();
    public void MyonNativeonRestoreComplete() {
        Cocos2dxHelper.runOnGLThread(new Runnable() { @Override public void run() {  NativeonRestoreComplete(); }});
    }
    public void MyonNativeonRestoreFailed() {
        Cocos2dxHelper.runOnGLThread(new Runnable() { @Override public void run() {  NativeonRestoreFailed(); }});
    }

    /**
     * Product details keyed by product ID. Refresh clears the map and fills it from its response;
     * Purchase reports failure while the map is empty and throws when the requested ID is missing
     * from it.
     */
    private static Map<String,SkuDetails> m_skuDetailsMap = new HashMap<String, SkuDetails>();


    /**
     * Static entry points for native code. Each forwards to m_pThis. Init must come before the
     * others can connect, because StartConnection throws while purchasesUpdatedListener is null.
     */
    public static void jnicall_Init() { m_pThis.Init();}
    /**
     * Returns the cached m_Ready flag; it does not check the live service connection.
     */
    public static boolean jnicall_IsReady() { return m_pThis.IsReady();}
    public static void jnicall_Purchase(String CannonId) { m_pThis.Purchase(CannonId);}
    public static void jnicall_Restore() { m_pThis.Restore();}
    public static void jnicall_Refresh() { m_pThis.Refresh();}

    /**
     * Records the instance for the static entry points; no connection is made until Init.
     */
    public MyBillingClient(AppActivity activity)
	{
        m_pThis = this;
		m_appActivity = activity;
	}

	/**
	 * Handed to BillingClientImpl when the client is created. Because the client is created only
	 * once and keeps its own reference, assigning a new listener here in a later Init does not
	 * change the listener the existing client uses.
	 */
	private static PurchasesUpdatedListener purchasesUpdatedListener;

	/**
	 * Builds the purchase-update listener and then connects. The order is required, since
	 * StartConnection rejects a null listener when it creates the client.
	 */
	private void Init() {
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Traced cases: OK with one PURCHASED purchase holding two SKUs calls
                // HandlePurchase twice; a PENDING purchase sends one pending callback per SKU; any
                // other state sends one failure callback for that purchase. OK with a null list
                // falls through to the final else, so it is reported as a failure, like every
                // non-OK code.
                int responseCode = billingResult.responseCode;
                if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                        {
                            for (String sku : purchase.getSkus())
                            {
                                HandlePurchase(purchase,sku);
                            }
                        }
                        else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
                        {
                            for (String sku : purchase.getSkus())
                            {
                                m_pThis.MyonNativeonPurchasePending(sku);
                            }
                        }
                        else
                        {
                            m_pThis.MyonNativeonPurchaseFailed();
                        }
                    }
                } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    m_pThis.MyonNativeonPurchaseFailed();
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // item already owned
                    m_pThis.MyonNativeonPurchaseFailed();
                } else {
                    m_pThis.MyonNativeonPurchaseFailed();
                }
            }
        };

		// Runs after the assignment above so that the client, if created here, receives a non-null
		// listener.
		m_pThis.StartConnection();
	}

    /**
     * Product IDs in the hard-coded set are consumed, and all others are acknowledged when needed.
     * Either way native code is told the purchase succeeded as soon as the request is handed off,
     * not when the consume or acknowledge response arrives.
     */
    public void HandlePurchase(Purchase purchase, String CannonID) {

        //force consumables into reusable status
        if (CannonID.equals("small_diamond_200") || CannonID.equals("full_heal_potion_1") || CannonID.equals("large_diamond_550") || CannonID.equals("com.zennevia.survivaladventure.diamond_1000")) {
            // A null token throws IllegalArgumentException out of the calling listener callback
            // before anything is submitted or reported.
            String purchaseToken = purchase.getPurchaseToken();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // The consume request is built by setting the params field directly. The listener
            // below only checks the result for null and otherwise ignores it, so the consume
            // outcome never reaches native code.
            ConsumeParams consumeParams = new ConsumeParams();
            consumeParams.purchaseToken = purchaseToken;
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    Objects.requireNonNull(billingResult);
                }
            };
            // Three outcomes: a client that is not ready gets SERVICE_DISCONNECTED delivered to
            // the listener at once; a null return from submitTask means the task was not queued
            // and getSubmitFailureResult is delivered; otherwise ConsumeTask runs later, with
            // ConsumeTimeoutTask passed in as the fallback if no response comes within the 30000
            // given.
            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
            if (!clientImpl.isReady()) {
                clientImpl.eventLogger.logEvent(BillingEvents.create(2, 4, BillingResults.SERVICE_DISCONNECTED));
                listener.onConsumeResponse(BillingResults.SERVICE_DISCONNECTED, consumeParams.purchaseToken);
            } else if (clientImpl.submitTask(new ConsumeTask(clientImpl, consumeParams, listener), 30000L, new ConsumeTimeoutTask(clientImpl, listener, consumeParams), clientImpl.getHandler()) == null) {
                BillingResult temp = clientImpl.getSubmitFailureResult();
                clientImpl.eventLogger.logEvent(BillingEvents.create(25, 4, temp));
                listener.onConsumeResponse(temp, consumeParams.purchaseToken);
            }
            // Reported without waiting for the consume listener, so a consume that fails or times
            // out still produces a success callback.
            m_pThis.MyonNativeonPurchaseSucceed(CannonID);
        }
        else
        {
            //if cannon is NOT acknowledged INSTANTLY ACKNOWLEDGE IT
            if (!purchase.parsedJson.optBoolean("acknowledged", true)) {
                // The enclosing check uses optBoolean with a default of true, so a purchase whose
                // JSON lacks the "acknowledged" field is treated as acknowledged and skips
                // straight to the success callback.
                final String purchaseToken = purchase.getPurchaseToken();

                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // Checks run in order: client ready, token non-empty, apiV9Supported, then submit.
                // Each rejection is delivered synchronously to the listener, which ignores it
                // beyond a null check.
                AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                acknowledgeParams.purchaseToken = purchaseToken;
                AcknowledgeResponseListener listener = new AcknowledgeResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult outBillingResult) {
                        Objects.requireNonNull(outBillingResult);
                    }
                };
                BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
                if (!clientImpl.isReady()) {
                    clientImpl.eventLogger.logEvent(BillingEvents.create(2, 3, BillingResults.SERVICE_DISCONNECTED));
                    listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_DISCONNECTED);
                } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                    zzb.zzj("BillingClient", "Please provide a valid purchase token.");
                    clientImpl.eventLogger.logEvent(BillingEvents.create(26, 3, BillingResults.INVALID_PURCHASE_TOKEN));
                    listener.onAcknowledgePurchaseResponse(BillingResults.INVALID_PURCHASE_TOKEN);
                } else if (!clientImpl.apiV9Supported) {
                    clientImpl.eventLogger.logEvent(BillingEvents.create(27, 3, BillingResults.API_VERSION_NOT_V9));
                    listener.onAcknowledgePurchaseResponse(BillingResults.API_VERSION_NOT_V9);
                } else if (clientImpl.submitTask(new AcknowledgeTask(clientImpl, acknowledgeParams, listener), 30000L, new AcknowledgeTimeoutTask(clientImpl, listener), clientImpl.getHandler()) == null) {
                    BillingResult temp = clientImpl.getSubmitFailureResult();
                    clientImpl.eventLogger.logEvent(BillingEvents.create(25, 3, temp));
                    listener.onAcknowledgePurchaseResponse(temp);
                }
                // As with consumption, success is reported right after the acknowledge request is
                // handed off.
                m_pThis.MyonNativeonPurchaseSucceed(CannonID);
            }
            else
            {
                // Purchases that are already acknowledged, such as non-consumables replayed by
                // Restore on later launches, are reported as successful with no further request.
                m_pThis.MyonNativeonPurchaseSucceed(CannonID);
            }
        }
    }
	/**
	 * Launches the Play purchase flow for one product ID. It builds BillingFlowParams by hand and
	 * then runs the launch steps inside the labeled block; failures there go to
	 * notifyPurchasesUpdated, and nothing is returned to the native caller.
	 */
	public void Purchase(String CannonID)
	{
		// A request made while a connection attempt is outstanding is dropped and produces no
		// callback.
		if (m_StartingConnection) return;


        // When not ready, the request is dropped in favour of starting a connection; native code
        // has to call Purchase again after setup completes.
        if (m_Ready == false || billingClient == null)
        {
            StartConnection();
            return;
        }
        // An empty map means Refresh has not delivered details yet or returned none, so the
        // purchase is reported as failed at once.
        if (m_skuDetailsMap.size() == 0)
        {
            m_pThis.MyonNativeonPurchaseFailed();
            return;
        }


        // An ID absent from the map gives null here, which the null check below turns into an
        // IllegalArgumentException thrown back to the jnicall_ caller.
        SkuDetails skuDetails  = m_skuDetailsMap.get(CannonID);
        BillingFlowParams params;
        ArrayList<SkuDetails> skudetails = new ArrayList();
        skudetails.add(skuDetails);
        {
            boolean hasSkuDetails = !skudetails.isEmpty();
            if (!hasSkuDetails) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (skudetails.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            if (skudetails.size() > 1) {
                String firstSkuType = skudetails.get(0).getType();
                int skusDetailsListSize = skudetails.size();
                for (int i = 0; i < skusDetailsListSize; i++) {
                    SkuDetails productDetails = skudetails.get(i);
                    if (!firstSkuType.equals("play_pass_subs")) {
                        if (!productDetails.getType().equals("play_pass_subs")) {
                            if (!firstSkuType.equals(productDetails.getType())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                    }
                }
                String firstSkuPackageName = skudetails.get(0).getPackageName();
                skusDetailsListSize = skudetails.size();
                for (int i = 0; i < skusDetailsListSize; i++) {
                    SkuDetails productDetails = skudetails.get(i);
                    if (!firstSkuType.equals("play_pass_subs")) {
                        if (!productDetails.getType().equals("play_pass_subs")) {
                            if (!firstSkuPackageName.equals(productDetails.getPackageName())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                }
            }

            // Only the SKU list and package-name flag carry data; account and profile IDs stay
            // null, subscription update values stay null or zero, and the offer is not marked
            // personalized.
            params = new BillingFlowParams();
            // True when the first SKU reports a non-empty package name; that alone counts as an
            // extra parameter in the support check below.
            params.hasSkuPackageName = hasSkuDetails && !skudetails.get(0).getPackageName().isEmpty();
            params.accountId = null;
            params.obfuscatedProfileId = null;
            int oldSkuInfoNum = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean containsExternalTransactionId = !TextUtils.isEmpty(null);
            if (oldSkuInfoNum != 0 && containsExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            BillingFlowParams.SubscriptionUpdateParams tempSubscriptionParams = new BillingFlowParams.SubscriptionUpdateParams();
            tempSubscriptionParams.oldSkuPurchaseToken = null;
            tempSubscriptionParams.replaceSkusProrationMode = 0;
            tempSubscriptionParams.subscriptionReplacementMode = 0;
            tempSubscriptionParams.originalExternalTransactionId = null;
            params.subscriptionUpdateParams = tempSubscriptionParams;
            params.skuDetailsList = new ArrayList(skudetails);
            params.offerPersonalized = false;

            params.productDetailsParamsList = zzu.zzk();
        }

        // Both the Activity and the client are needed below: the Activity supplies the launch
        // intent and starts the proxy activity, and the client supplies capability flags and runs
        // the launch task.
        Activity activity = m_pThis.m_appActivity;
        BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
        BillingResult result;
        // launch the billing flow through the proxy activity
        launch: {
            // A client that disconnected after m_Ready was set is caught here and reported as
            // SERVICE_DISCONNECTED.
            if (!clientImpl.isReady()) {
                result = BillingResults.SERVICE_DISCONNECTED;
                clientImpl.eventLogger.logEvent(BillingEvents.create(2, 2, result));
                clientImpl.notifyPurchasesUpdated(result);
                break launch;
            }
            // The launch steps work on a copy of the params list, and only the first entry
            // supplies the SKU, type and package name.
            ArrayList<SkuDetails> launchSkuDetails = new ArrayList<>();
            launchSkuDetails.addAll(params.skuDetailsList);
            List productDetailsParamsList = params.productDetailsParamsList;
            SkuDetails firstSkuDetails = zzz.zza(launchSkuDetails, null);
            BillingFlowParams.ProductDetailsParams firstProductDetailsParams = (BillingFlowParams.ProductDetailsParams) zzz.zza(productDetailsParamsList, null);
            if (firstSkuDetails == null) {
                Objects.requireNonNull(firstProductDetailsParams);
                throw null;
            }
            // The SKU and type of the first entry are what both launch tasks receive.
            String sku = firstSkuDetails.getSku();
            String skuType = firstSkuDetails.getType();
            // A subscription product needs subscriptionsSupported on the client; otherwise
            // SUBSCRIPTIONS_NOT_SUPPORTED is reported and nothing is submitted.
            if (skuType.equals("subs") && !clientImpl.subscriptionsSupported) {
                zzb.zzj("BillingClient", "Current client doesn't support subscriptions.");
                result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                clientImpl.eventLogger.logEvent(BillingEvents.create(9, 2, result));
                clientImpl.notifyPurchasesUpdated(result);
                break launch;
            }
            BillingFlowParams.SubscriptionUpdateParams updateParams = params.subscriptionUpdateParams;
            // Example: a product whose details carry a non-empty package name sets
            // hasSkuPackageName, so hasExtraParams is true and the launch fails with
            // EXTRA_PARAMS_NOT_SUPPORTED unless the client reports extraParamsSupported.
            boolean hasExtraParams = params.accountId != null || params.obfuscatedProfileId != null
                    || updateParams.originalExternalTransactionId != null || updateParams.replaceSkusProrationMode != 0
                    || updateParams.subscriptionReplacementMode != 0 || params.hasSkuPackageName || params.offerPersonalized;
            if (hasExtraParams && !clientImpl.extraParamsSupported) {
                zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                clientImpl.eventLogger.logEvent(BillingEvents.create(18, 2, result));
                clientImpl.notifyPurchasesUpdated(result);
                break launch;
            }
            if (launchSkuDetails.size() > 1 && !clientImpl.multiItemPurchaseSupported) {
                zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.");
                result = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                clientImpl.eventLogger.logEvent(BillingEvents.create(19, 2, result));
                clientImpl.notifyPurchasesUpdated(result);
                break launch;
            }
            // A non-empty ProductDetails list needs productDetailsSupported on the client.
            if (!productDetailsParamsList.isEmpty() && !clientImpl.productDetailsSupported) {
                zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                clientImpl.eventLogger.logEvent(BillingEvents.create(20, 2, result));
                clientImpl.notifyPurchasesUpdated(result);
                break launch;
            }
            // Holds the pending launch task, whose result is the Bundle read below.
            Future future;
            // With extra-params support the full Bundle goes to LaunchFlowTask; without it
            // SimpleLaunchTask receives only the SKU and its type.
            if (clientImpl.extraParamsSupported) {
                boolean enablePendingPurchases = clientImpl.apiV9Supported;
                boolean enableAlternativeBilling = clientImpl.alternativeBillingEnabled;
                String libraryVersion = clientImpl.playBillingLibraryVersion;
                Bundle bundle = new Bundle();
                // The library version goes into every Bundle built on this branch, before any
                // optional key.
                bundle.putString("playBillingLibraryVersion", libraryVersion);
                BillingFlowParams.SubscriptionUpdateParams subscriptionParams = params.subscriptionUpdateParams;
                // A non-zero replacement mode wins over a non-zero proration mode, and both are
                // written under the same "prorationMode" key; zero in both leaves the key out.
                if (subscriptionParams.subscriptionReplacementMode != 0) {
                    bundle.putInt("prorationMode", subscriptionParams.subscriptionReplacementMode);
                } else if (subscriptionParams.replaceSkusProrationMode != 0) {
                    bundle.putInt("prorationMode", subscriptionParams.replaceSkusProrationMode);
                }
                // Account and profile IDs are added only when non-empty.
                if (!TextUtils.isEmpty(params.accountId)) {
                    bundle.putString("accountId", params.accountId);
                }
                if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                    bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId);
                }
                if (params.offerPersonalized) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(params.subscriptionUpdateParams.oldSkuPurchaseToken)) {
                    bundle.putString("oldSkuPurchaseToken", params.subscriptionUpdateParams.oldSkuPurchaseToken);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(params.subscriptionUpdateParams.originalExternalTransactionId)) {
                    bundle.putString("originalExternalTransactionId", params.subscriptionUpdateParams.originalExternalTransactionId);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null);
                }
                // These two flags mirror client capabilities rather than anything in params.
                if (enablePendingPurchases) {
                    bundle.putBoolean("enablePendingPurchases", true);
                }
                if (enableAlternativeBilling) {
                    bundle.putBoolean("enableAlternativeBilling", true);
                }
                // Starts at 1 and drops to 0 when the first SKU has no package name, which feeds
                // the API version choice further down.
                int hasPackageName = 1;
                if (!launchSkuDetails.isEmpty()) {
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    ArrayList<String> offerIds = new ArrayList<>();
                    ArrayList<Integer> offerTypes = new ArrayList<>();
                    ArrayList<String> serializedDocIds = new ArrayList<>();
                    boolean hasOfferIdTokens = false;
                    boolean hasOfferIds = false;
                    boolean hasOfferTypes = false;
                    boolean hasSerializedDocIds = false;
                    // The offer ID token, offer ID, offer type and doc ID lists get one entry per
                    // SKU, even an empty one, so they stay index-aligned with the SKU list;
                    // skuDetailsTokens gets only non-empty tokens. Each aligned list is written
                    // only if at least one entry is non-empty: for one SKU with offer_type 0,
                    // SKU_OFFER_TYPE_LIST is left out.
                    for (SkuDetails details : launchSkuDetails) {
                        JSONObject json = details.parsedJson;
                        if (!json.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(details.parsedJson.optString("skuDetailsToken"));
                        }
                        // Falls back to the snake_case key when the camelCase "offerIdToken" is
                        // missing or empty.
                        String offerIdToken = details.parsedJson.optString("offerIdToken");
                        if (offerIdToken.isEmpty()) {
                            offerIdToken = details.parsedJson.optString("offer_id_token");
                        }
                        String offerId = details.parsedJson.optString("offer_id");
                        int offerType = details.parsedJson.optInt("offer_type");
                        String serializedDocid = details.parsedJson.optString("serializedDocid");
                        offerIdTokens.add(offerIdToken);
                        hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                        offerIds.add(offerId);
                        hasOfferIds |= !TextUtils.isEmpty(offerId);
                        offerTypes.add(Integer.valueOf(offerType));
                        hasOfferTypes |= offerType != 0;
                        hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocid);
                        serializedDocIds.add(serializedDocid);
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (hasOfferIdTokens) {
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    }
                    if (hasOfferIds) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                    }
                    if (hasOfferTypes) {
                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                    }
                    if (hasSerializedDocIds) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                    }
                    if (launchSkuDetails.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(launchSkuDetails.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(launchSkuDetails.size() - 1);
                        for (int i = 1; i < launchSkuDetails.size(); i++) {
                            additionalSkus.add(launchSkuDetails.get(i).getSku());
                            additionalSkuTypes.add(launchSkuDetails.get(i).getType());
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                } else {
                    ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    ArrayList<String> serializedDocIds = new ArrayList<>();
                    if (productDetailsParamsList.size() > 0) {
                        Objects.requireNonNull(productDetailsParamsList.get(0));
                        throw null;
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                }
                // An offer token list in the Bundle needs offerTokenSupported; the check runs
                // before the launch task is submitted, so an unsupported client never sees the
                // request.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.offerTokenSupported) {
                    result = BillingResults.OFFER_TOKEN_NOT_SUPPORTED;
                    clientImpl.eventLogger.logEvent(BillingEvents.create(21, 2, result));
                    clientImpl.notifyPurchasesUpdated(result);
                    break launch;
                }
                // The first SKU's package name is sent when present; when it is empty,
                // hasPackageName is cleared instead.
                if (!TextUtils.isEmpty(firstSkuDetails.getPackageName())) {
                    bundle.putString("skuPackageName", firstSkuDetails.getPackageName());
                } else {
                    if (firstProductDetailsParams != null) {
                        throw null;
                    }
                    hasPackageName = 0;
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null);
                }
                // The PROXY_PACKAGE extra is read from the Intent that started the game Activity;
                // a null Intent is only logged and the launch continues without proxy keys.
                Intent activityIntent = activity.getIntent();
                if (activityIntent == null) {
                    zzb.zzj("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                    bundle.putString("proxyPackage", proxyPackage);
                    // The proxy package's versionName is sent along with its name, and "package
                    // not found" is sent when PackageManager cannot resolve it.
                    try {
                        bundle.putString("proxyPackageVersion",
                                clientImpl.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        bundle.putString("proxyPackageVersion", "package not found");
                    }
                }
                // Trace: with productDetailsSupported false, apiV15Supported true and a package
                // name present, the version is 15; with an empty package name it falls to 9 if
                // apiV9Supported, else 6. Version 17 needs both productDetailsSupported and a
                // non-empty ProductDetails list.
                int apiVersion = clientImpl.productDetailsSupported && !productDetailsParamsList.isEmpty() ? 17
                        : clientImpl.apiV15Supported && hasPackageName != 0 ? 15 : clientImpl.apiV9Supported ? 9 : 6;
                // Runs on the client's uiHandler with no timeout task, so a launch that never
                // answers is caught only by the bounded wait below.
                future = clientImpl.submitTask(new LaunchFlowTask(clientImpl, apiVersion, sku, skuType, params, bundle), 5000L, null, clientImpl.uiHandler);
            } else {
                future = clientImpl.submitTask(new SimpleLaunchTask(clientImpl, sku, skuType), 5000L, null, clientImpl.uiHandler);
            }
            try {
                // Blocks the thread that called Purchase for up to 5000 ms while the launch task
                // produces its Bundle.
                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                // Any non-zero code from the response is wrapped with its debug message into a
                // BillingResult, logged and passed to notifyPurchasesUpdated, and the flow stops.
                int responseCode = zzb.zzb(response, "BillingClient");
                String debugMessage = zzb.zzf(response, "BillingClient");
                if (responseCode != 0) {
                    zzb.zzj("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    BillingResult errorResult = new BillingResult();
                    errorResult.responseCode = responseCode;
                    errorResult.debugMessage = debugMessage;
                    clientImpl.eventLogger.logEvent(BillingEvents.create(3, 2, errorResult));
                    clientImpl.notifyPurchasesUpdated(errorResult);
                    result = errorResult;
                    break launch;
                }
                // The BUY_INTENT from the response is handed to ProxyBillingActivity, which runs
                // the Play purchase UI; the purchase outcome does not come back through this
                // method.
                Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                proxyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                activity.startActivity(proxyIntent);
            } catch (TimeoutException | CancellationException e) {
                zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                result = BillingResults.SERVICE_TIMEOUT;
                clientImpl.eventLogger.logEvent(BillingEvents.create(4, 2, result));
                clientImpl.notifyPurchasesUpdated(result);
                break launch;
            } catch (Exception e) {
                zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                result = BillingResults.SERVICE_DISCONNECTED;
                clientImpl.eventLogger.logEvent(BillingEvents.create(5, 2, result));
                clientImpl.notifyPurchasesUpdated(result);
                break launch;
            }
            // OK is set only after the proxy Activity has been started.
            result = BillingResults.OK;
        }
        // Every exit from the labeled block assigns result before breaking, which satisfies Java's
        // definite-assignment rule for this read.
        Objects.requireNonNull(result);
	}
    /**
     * Reloads product details for a fixed list of in-app product IDs and reports each product's
     * price to native code. It is gated by the same connecting and ready checks as Purchase, and
     * it runs automatically after each successful setup.
     */
    public void Refresh() {

        if (m_StartingConnection) return;


        if (m_Ready == false || billingClient == null)
        {
            m_pThis.StartConnection();
            return;
        }
        // IDs that Play does not return are simply absent from the response, so they get no
        // per-product callback and no map entry.
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("small_diamond_200");
        skuList.add("full_heal_potion_1");
        skuList.add("enchant_weapon_armor");
        skuList.add("large_diamond_550");
        skuList.add("com.zennevia.survivaladventure.speed_boots");
        skuList.add("com.zennevia.survivaladventure.diamond_1000");
        skuList.add("com.zennevia.survivaladventure.fishing_fly");
        skuList.add("com.zennevia.survivaladventure.explorerbundle");
        skuList.add("com.zennevia.survivaladventure.removeads");
        skuList.add("com.zennevia.survivaladventure.playpass");

        // Clearing before the query means Purchase reports failure until the response arrives, and
        // the map stays empty if the query fails.
        m_skuDetailsMap.clear();
        //query product details from google play
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult outBillingResult, List<SkuDetails> outInAppSkuDetailsList) {

                // OK with a list adds each product to the map and sends its ID and "price" string;
                // OK with a null list, or any non-OK code, sends a single failure callback.
                if (outBillingResult.responseCode == BillingClient.BillingResponseCode.OK)
                {
                    if (outInAppSkuDetailsList != null)
                    {
                        // iterate over return set of SkuDetails
                        for( SkuDetails details : outInAppSkuDetailsList) {
                            m_skuDetailsMap.put(details.getSku(), details);
                            m_pThis.MyonNativeonProductRequestSuccess(details.getSku(), details.parsedJson.optString("price"));
                        }
                    }
                    else
                    {
                        m_pThis.MyonNativeonProductRequestFailure();
                    }
                }
                else
                {
                    m_pThis.MyonNativeonProductRequestFailure();
                }
            }
        };
        SkuDetailListener = skuDetailsResponseListener;
        {
            // Only the "inapp" type is requested, so subscription products cannot appear in the
            // map.
            SkuDetailsParams skuParams = new SkuDetailsParams();
            skuParams.skuType = "inapp";
            skuParams.skusList = new ArrayList<>(skuList);

            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
            // A client that is not ready gets SERVICE_DISCONNECTED and a null list at once, which
            // the listener reports as a product request failure.
            if (!clientImpl.isReady()) {
                clientImpl.eventLogger.logEvent(BillingEvents.create(2, 8, BillingResults.SERVICE_DISCONNECTED));
                skuDetailsResponseListener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
            } else {
                String skuType = skuParams.skuType;
                List<String> skusList = skuParams.skusList;
                if (TextUtils.isEmpty(skuType)) {
                    zzb.zzj("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    clientImpl.eventLogger.logEvent(BillingEvents.create(49, 8, BillingResults.EMPTY_SKU_TYPE));
                    skuDetailsResponseListener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_TYPE, null);
                } else if (skusList == null) {
                    zzb.zzj("BillingClient", "Please fix the input params. The list of SKUs can't be empty.");
                    clientImpl.eventLogger.logEvent(BillingEvents.create(48, 8, BillingResults.EMPTY_SKU_LIST));
                    skuDetailsResponseListener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_LIST, null);
                } else {
                    SkuDetailsTask query = new SkuDetailsTask(clientImpl, skuType, skusList, skuDetailsResponseListener);
                    // A null return means the task was not queued, and the failure result goes
                    // straight to the listener; otherwise SkuDetailsTimeoutTask is passed in as
                    // the fallback if no answer comes within the 30000 given.
                    if (clientImpl.submitTask(query, 30000L, new SkuDetailsTimeoutTask(clientImpl, skuDetailsResponseListener), clientImpl.getHandler()) == null) {
                        BillingResult temp = clientImpl.getSubmitFailureResult();
                        clientImpl.eventLogger.logEvent(BillingEvents.create(25, 8, temp));
                        skuDetailsResponseListener.onSkuDetailsResponse(temp, null);
                    }
                }
            }
        }

    }

	/**
	 * Queries the purchases Play already holds for the user and replays each one through the same
	 * per-state handling as live purchase updates, then signals completion. It runs automatically
	 * after a successful setup, so consumables left unconsumed in an earlier session are consumed
	 * here and reported as successful.
	 */
	public void Restore() {
        if (m_StartingConnection) return;


        if (m_Ready == false || billingClient == null)
        {
            m_pThis.StartConnection();
            return;
        }

        PurchasesResponseListener responseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult outBillingResult, List<Purchase> outPurchasesList) {
                // Trace: OK with one PURCHASED consumable consumes it and sends a success
                // callback, then RestoreComplete; OK with an empty list sends only
                // RestoreComplete; a non-OK code sends only RestoreFailed.
                if (outBillingResult.responseCode == BillingClient.BillingResponseCode.OK)
                {
                    for (Purchase purchase : outPurchasesList) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                        {
                            for (String sku : purchase.getSkus())
                            {
                                HandlePurchase(purchase,sku);
                            }

                        }
                        else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
                        {
                            for (String sku : purchase.getSkus())
                            {
                                m_pThis.MyonNativeonPurchasePending(sku);
                            }
                        }
                        else
                        {
                            m_pThis.MyonNativeonPurchaseFailed();
                        }
                    }
                    m_pThis.MyonNativeonRestoreComplete();
                }
                else
                {
                    m_pThis.MyonNativeonRestoreFailed();
                }
            }
        };
        {
            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
            // A client that is not ready gets SERVICE_DISCONNECTED, which the listener turns into
            // RestoreFailed.
            if (!clientImpl.isReady()) {
                clientImpl.eventLogger.logEvent(BillingEvents.create(2, 9, BillingResults.SERVICE_DISCONNECTED));
                responseListener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, zzu.zzk());
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.zzj("BillingClient", "Please provide a valid product type.");
                clientImpl.eventLogger.logEvent(BillingEvents.create(50, 9, BillingResults.EMPTY_PRODUCT_TYPE));
                responseListener.onQueryPurchasesResponse(BillingResults.EMPTY_PRODUCT_TYPE, zzu.zzk());
            } else {
                QueryPurchasesTask query = new QueryPurchasesTask(clientImpl, responseListener);
                // As in Refresh, a null submit result sends the failure result to the listener at
                // once, and QueryPurchasesTimeoutTask is passed in as the fallback when no answer
                // arrives.
                if (clientImpl.submitTask(query, 30000L, new QueryPurchasesTimeoutTask(clientImpl, responseListener), clientImpl.getHandler()) == null) {
                    BillingResult temp = clientImpl.getSubmitFailureResult();
                    clientImpl.eventLogger.logEvent(BillingEvents.create(25, 9, temp));
                    responseListener.onQueryPurchasesResponse(temp, zzu.zzk());
                }
            }
        }

    }

	//attempt to connect to google play
	public void StartConnection() {
        // Repeated calls while an attempt is outstanding return immediately, so at most one bind
        // is started through this method at a time.
        if (m_StartingConnection) return;

        // Creates the client on first use from the current cocos2d-x Activity. It throws when
        // there is no Activity or when Init has not yet installed the purchase listener.
        if (billingClient == null)
        {
            Context ctx = Cocos2dxHelper.getActivity();
                if (ctx == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                } else if (purchasesUpdatedListener == null) {
                    throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                } else {
                    billingClient = new BillingClientImpl(ctx, purchasesUpdatedListener);
                }

        }


        // Set before any branch below runs. The branches that report synchronously clear it
        // through the listener at once, while a successful bind leaves it set until the service
        // connection calls back.
        m_StartingConnection = true;
        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect clears both flags, so the next Purchase, Refresh or Restore call
                // starts a new connection.
                m_StartingConnection = false;
                m_Ready = false;
            }
            @Override
            public void onBillingSetupFinished(BillingResult outBillingResult) {
                // The flag is cleared before Refresh and Restore run because both return early
                // while it is set. A non-OK result such as CLIENT_CONNECTING or
                // BILLING_UNAVAILABLE leaves m_Ready unchanged and starts neither.
                m_StartingConnection = false;

                if (outBillingResult.responseCode == BillingClient.BillingResponseCode.OK)
                {
                    m_Ready = true;

                    m_pThis.Refresh();
                    m_pThis.Restore();
                }

            }
        };
        {
            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
            // An already connected client is answered synchronously with OK, which marks ready and
            // runs Refresh and Restore before StartConnection returns.
            if (clientImpl.isReady()) {

                zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.");
                clientImpl.eventLogger.logEvent(BillingEvents.create(6));
                listener.onBillingSetupFinished(BillingResults.OK);
            } else if (clientImpl.connectionState == 1) {

                zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.");
                clientImpl.eventLogger.logEvent(BillingEvents.create(37, 6, BillingResults.CLIENT_CONNECTING));
                listener.onBillingSetupFinished(BillingResults.CLIENT_CONNECTING);
            } else if (clientImpl.connectionState == 3) {

                zzb.zzj("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                clientImpl.eventLogger.logEvent(BillingEvents.create(38, 6, BillingResults.SERVICE_DISCONNECTED));
                listener.onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            } else {
                // Marks the client as connecting before anything that can fail; the failure path
                // further down resets it to 0.
                clientImpl.connectionState = 1;

                // Registers for the purchases-updated and alternative-billing broadcast actions
                // through the client's registration before the service is bound.
                BroadcastRegistration registration = clientImpl.broadcastRegistration;
                Objects.requireNonNull(registration);
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");

                registration.registrar.register(registration.context, filter);

                zzb.zzi("BillingClient", "Starting in-app billing setup.");
                // The connection object receives the state listener, so setup results from the
                // bound service are delivered to the listener built above.
                clientImpl.serviceConnection = new BillingServiceConnection(clientImpl, listener);
                // The bind intent names the Play Store package because Android requires an
                // explicit intent for bindService.
                Intent billingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                billingServiceIntent.setPackage("com.android.vending");

                // reason code reported with the failed setup event
                int errorCode = 1;
                // Traced cases: no resolving service sets errorCode 41; a resolved service outside
                // com.android.vending or with no class name sets 40; a failed bindService sets 39;
                // a ResolveInfo with no ServiceInfo keeps 1. Each of these ends in the failure
                // path below.
                List<ResolveInfo> intentServices = clientImpl.context.getPackageManager().queryIntentServices(billingServiceIntent, 0);
                if (intentServices == null || intentServices.isEmpty()) {
                    errorCode = 41;
                } else {
                    ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if (!"com.android.vending".equals(packageName) || className == null) {
                            zzb.zzj("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        } else {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent serviceIntent = new Intent(billingServiceIntent);
                            serviceIntent.setComponent(component);
                            serviceIntent.putExtra("playBillingLibraryVersion", clientImpl.playBillingLibraryVersion);
                            // A successful bind returns here with connectionState still 1 and
                            // m_StartingConnection still true until the connection reports.
                            if (clientImpl.context.bindService(serviceIntent, clientImpl.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                zzb.zzi("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zzb.zzj("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        }
                    }
                }

                // Resets the client to not connected and reports BILLING_UNAVAILABLE, which clears
                // m_StartingConnection while m_Ready keeps its previous value.
                clientImpl.connectionState = 0;
                zzb.zzi("BillingClient", "Billing service unavailable on device.");
                clientImpl.eventLogger.logEvent(BillingEvents.create(errorCode, 6, BillingResults.BILLING_UNAVAILABLE));
                listener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);

            }
        }
	}
	/**
	 * Reflects only the m_Ready flag, which is set on an OK setup and cleared on disconnect.
	 */
	private boolean IsReady()
	{
		return m_Ready;
	}
    
}
