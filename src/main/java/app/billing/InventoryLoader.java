/*
 * A singleton around the Play BillingClient. Every billing step goes through submit, which runs
 * the step at once when the client is ready; otherwise it queues the step and starts at most one
 * connection attempt at a time. queryInventory, loadInventory and queryPurchases wrap the caller's
 * callback in adapters and end in a subscription purchase query whose listener carries that
 * callback. The four maps keyed by product id each have a second field name and hold per-flow
 * state shared with the purchases listener installed in the constructor. The static helpers turn
 * purchase groups, JSON offers and sku details into results and reporting records.
 */
package app.billing;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.billing2.DiscountOffer;
import app.billing2.ErrorCode;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.PurchaseGroups;
import app.billing2.PurchaseResult;
import app.billing2.SkuOffer;
import app.billing2.TrialOffer;
import app.billing2.PriceInfo;
import app.facebook.IapRevenueData;
import app.facebook.PurchaseEventInfo;
import app.download.ui.MainCallbacks;
import app.log.Logger2;
import app.log.MainThreadPoster;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The app's Google Play billing: connects the billing client, queries products and purchases, and
 * keeps the scene, extras and callback of each purchase flow by product id until Play answers.
 */
public final class InventoryLoader {
    /**
     * The log tag is "IabController", not the class name, so search the logs under that tag.
     */
    public static final Logger2 LOG = new Logger2("IabController");

    /**
     * volatile makes the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile InventoryLoader instance;

    /**
     * Stored as the application context, so the singleton does not keep an activity alive.
     */
    public final Context context;
    public final BillingClient billingClient;
    /** The same client, under the name some callers use. */
    public final BillingClient client;
    /**
     * Each map below also has a second field name that points at the same object, so a write
     * through either name is seen through both. These are plain HashMaps with no locking of their
     * own.
     */
    public final HashMap<String, PlaySkuDetailInfo> skuDetailMap = new HashMap<>();
    public final HashMap<String, String> sceneMap = new HashMap<>();
    public final HashMap<String, Bundle> extrasMap = new HashMap<>();
    public final HashMap<String, PurchaseCallback> listenerMap = new HashMap<>();
    /** The maps above, under the names the purchases-updated listener reads. */
    public final HashMap<String, PlaySkuDetailInfo> skuDetailInfoMap = skuDetailMap;
    public final HashMap<String, String> purchaseSceneMap = sceneMap;
    public final HashMap<String, Bundle> extraBundleMap = extrasMap;
    public final HashMap<String, PurchaseCallback> payCallbackMap = listenerMap;
    /** Steps waiting for the billing connection. */
    public final CopyOnWriteArrayList<StepCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Stops a second startConnection while one is in flight. It is read and written only under the
     * instance lock, in submit and finishConnecting.
     */
    private boolean connecting;

    /** One step that needs the billing connection. */
    public interface StepCallback {
        void onError(@NonNull ErrorCode errorCode);

        void onSuccess();
    }

    /** The user's purchases, or why they could not be read. */
    public interface LoadCallback {
        void onError(@NonNull ErrorCode errorCode);

        /**
         * The default forwards to onError, so implementers need only onError and onSuccess.
         */
        default void onFailure(@NonNull ErrorCode errorCode) {
            onError(errorCode);
        }

        void onSuccess(@NonNull PurchaseGroups purchaseGroups);
    }

    public interface InventoryCallback extends LoadCallback {
        void onResult(@NonNull PurchaseGroups purchaseGroups);

        /**
         * Routes LoadCallback's success into onResult, so an InventoryCallback implements only
         * onError and onResult.
         */
        @Override
        default void onSuccess(@NonNull PurchaseGroups purchaseGroups) {
            onResult(purchaseGroups);
        }
    }

    public interface QueryCallback {
        void onQueryFailed(@NonNull ErrorCode errorCode);

        void onQuerySucceeded(@NonNull PurchaseGroups purchaseGroups);
    }

    /** The outcome of one purchase flow. */
    public interface PurchaseCallback {
        void onPurchaseResult(@NonNull Purchase purchase);

        void onPurchaseError(int errorCode);

        /**
         * The default forwards to onPurchaseError, so both names reach the same handler.
         */
        default void onPurchaseFailed(int errorCode) {
            onPurchaseError(errorCode);
        }
    }

    public interface AckResultCallback {
        void onAcknowledged(String purchaseToken, boolean success);
    }

    private InventoryLoader(Context context) {
        this.context = context.getApplicationContext();
        // MainCallbacks gets this instance as the purchases-updated listener, which is how it
        // reaches the maps above.
        this.billingClient = BillingClient.newBuilder(this.context)
                .setListener(new MainCallbacks(this))
                .enablePendingPurchases()
                .build();
        // client and billingClient are the same object, so either may be used.
        this.client = billingClient;
    }

    /**
     * The first call builds the instance from MainThreadPoster.appContext, so that context must be
     * set before any billing use or getApplicationContext fails on null.
     */
    public static InventoryLoader getInstance() {
        if (instance == null) {
            synchronized (InventoryLoader.class) {
                if (instance == null) {
                    instance = new InventoryLoader(MainThreadPoster.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Runs the step once the billing client is connected: at once when it is, else after the
     * connection attempt, which ResultDispatcher waits for off the main thread.
     */
    public synchronized void submit(StepCallback callback) {
        if (billingClient.isReady()) {
            // On a ready client the step runs synchronously on the caller's thread while the
            // instance lock is still held.
            callback.onSuccess();
            return;
        }
        // The step is queued before the connecting check, so calls that arrive during an attempt
        // wait for that attempt instead of starting another.
        pendingCallbacks.add(callback);
        if (connecting) {
            return;
        }
        connecting = true;
        // The latch and the one-slot errors array belong to this attempt only. The state listener
        // fills errors[0] and counts down, and ResultDispatcher receives both along with this
        // instance.
        final CountDownLatch latch = new CountDownLatch(1);
        // errors[0] stays null when setup reports OK.
        final ErrorCode[] errors = new ErrorCode[1];
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                LOG.debug("onBillingSetupFinished, responseCode: " + responseCode);
                // Two response codes map to their own error; any other non-OK code, such as
                // DEVELOPER_ERROR, becomes MISC.
                if (responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                    errors[0] = ErrorCode.SERVICE_UNAVAILABLE;
                } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    errors[0] = ErrorCode.BILLING_UNAVAILABLE;
                } else if (responseCode != BillingClient.BillingResponseCode.OK) {
                    errors[0] = ErrorCode.MISC;
                }
                // connecting is cleared before the latch is released, so a submit that arrives
                // after a failed setup starts a fresh attempt.
                finishConnecting();
                latch.countDown();
            }

            @Override
            public void onBillingServiceDisconnected() {
                LOG.debug("onBillingServiceDisconnected");
                // A disconnect also counts the latch down. If it comes after setup has finished,
                // the count is already zero and countDown has no further effect.
                errors[0] = ErrorCode.SERVICE_UNAVAILABLE;
                finishConnecting();
                latch.countDown();
            }
        });
        // ResultDispatcher runs on its own thread, one per connection attempt, and submit returns
        // without waiting for it.
        new Thread(new ResultDispatcher(latch, this, errors)).start();
    }

    /**
     * Synchronized because the state listener, not submit, calls it, and submit reads the flag
     * under the same lock.
     */
    private synchronized void finishConnecting() {
        connecting = false;
    }

    /** Alias of submit used by the upgrade screens. */
    public void executeWhenConnected(StepCallback callback) {
        submit(callback);
    }

    /**
     * Reads the subscriptions, then the one-time purchases, and hands both to the callback.
     */
    public void queryInventory(final InventoryCallback callback) {
        submit(new StepCallback() {
            @Override
            public void onError(@NonNull ErrorCode errorCode) {
                callback.onError(errorCode);
            }

            @Override
            public void onSuccess() {
                // Subscriptions are queried first. Their result goes to the listener, which also
                // holds the caller's callback and the client.
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                billingClient.queryPurchasesAsync(params, new InappPurchaseQueryListener(InventoryLoader.this, callback, billingClient));
            }
        });
    }

    public void loadInventory(final LoadCallback callback) {
        queryInventory(new InventoryCallback() {
            @Override
            public void onError(@NonNull ErrorCode errorCode) {
                callback.onError(errorCode);
            }

            @Override
            public void onResult(@NonNull PurchaseGroups purchaseGroups) {
                callback.onSuccess(purchaseGroups);
            }
        });
    }

    /**
     * Works like loadInventory but reports through the QueryCallback method names.
     */
    public void queryPurchases(final QueryCallback callback) {
        queryInventory(new InventoryCallback() {
            @Override
            public void onError(@NonNull ErrorCode errorCode) {
                callback.onQueryFailed(errorCode);
            }

            @Override
            public void onResult(@NonNull PurchaseGroups purchaseGroups) {
                callback.onQuerySucceeded(purchaseGroups);
            }
        });
    }

    /**
     * Queries one batch of product details; ProductDetailsListener queries the pending ones.
     */
    public void queryProductDetailsInternal(QueryProductDetailsParams params, ArrayList pendingParams, ArrayList accumulator,
                                            HashMap offerIdMap, WidgetController widgetController) {
        // Each call makes a new listener holding the shared accumulator, pending batches and offer
        // map, so results build up across batches through those objects.
        billingClient.queryProductDetailsAsync(params, new ProductDetailsListener(this, widgetController, accumulator, pendingParams, offerIdMap));
    }

    /**
     * The one-time purchases (response code 2) and then the subscriptions (response code 1), as
     * one list.
     */
    @NonNull
    public static ArrayList<PurchaseResult> extractPurchases(@NonNull PurchaseGroups purchaseGroups) {
        // The order is fixed: every activePurchases entry comes before any restoredPurchases
        // entry. A null group list is skipped, so empty groups give an empty list.
        ArrayList<PurchaseResult> results = new ArrayList<>();
        List<Purchase> inapp = purchaseGroups.activePurchases;
        if (inapp != null) {
            for (Purchase purchase : inapp) {
                results.add(new PurchaseResult(purchase, 2));
            }
        }
        List<Purchase> subs = purchaseGroups.restoredPurchases;
        if (subs != null) {
            for (Purchase purchase : subs) {
                results.add(new PurchaseResult(purchase, 1));
            }
        }
        return results;
    }

    /**
     * One product of an upgrade screen's configuration: {"product_item_id", "iab_item_type" ("subs"
     * or "iap"), "discount_percent", "offer_id"}. Null when it has no id.
     */
    public static SkuOffer parseSkuItem(JSONObject item) {
        // optString returns an empty string for a missing key, so a missing id and an empty id
        // both give null.
        String skuId = item.optString("product_item_id");
        if (TextUtils.isEmpty(skuId)) {
            return null;
        }
        // A missing or non-numeric discount reads as 0.
        double discountPercent = item.optDouble("discount_percent", 0);
        // Only "subs", in any case, makes a DiscountOffer carrying the offer id. "iap" and any
        // other or missing type make a TrialOffer, which takes no offer id.
        if ("subs".equalsIgnoreCase(item.optString("iab_item_type"))) {
            return new DiscountOffer(skuId, discountPercent, item.optString("offer_id"));
        }
        return new TrialOffer(skuId, discountPercent);
    }

    /**
     * What a verified purchase is reported with: its price, offer and trial, scene and extras.
     */
    @NonNull
    public static PurchaseEventInfo buildPurchaseEvent(String orderId, PlaySkuDetailInfo skuDetailInfo, String scene,
                                                       Purchase purchase, Bundle extras) {
        String currency = null;
        double value = 0;
        boolean discountOffer = false;
        boolean freeTrial = false;
        // Without sku details the event is still built, with a null currency, value 0 and both
        // flags false.
        if (skuDetailInfo != null) {
            currency = skuDetailInfo.priceInfo.currencyCode;
            value = skuDetailInfo.priceInfo.value;
            discountOffer = skuDetailInfo.hasDiscountOffer;
            freeTrial = skuDetailInfo.hasFreeTrial;
        }
        // purchase is dereferenced here, so unlike skuDetailInfo it must not be null.
        return new PurchaseEventInfo(currency, value, orderId, purchase.getPurchaseToken(), scene, discountOffer, freeTrial, extras);
    }

    /**
     * The revenue of a verified purchase: the product and its type, the price paid (the discount
     * price where an offer applied), trial and offer flags and the caller's extras.
     */
    @NonNull
    public static IapRevenueData buildIapRevenueData(String sku, @NonNull PlaySkuDetailInfo skuDetailInfo, String scene,
                                                     Purchase purchase, Bundle extras) {
        // The discount price is used only when the flag is set and a discount price exists. A
        // flagged offer with no discount price info falls back to priceInfo.
        PriceInfo price = skuDetailInfo.hasDiscountOffer && skuDetailInfo.discountOfferPriceInfo != null
                ? skuDetailInfo.discountOfferPriceInfo : skuDetailInfo.priceInfo;
        // The type comes from Play's product details, not from the caller, so it is the product
        // type as Play reports it.
        String iapType = skuDetailInfo.productDetails.getProductType();
        return new IapRevenueData(sku, iapType, price.currencyCode, price.value, price.value,
                skuDetailInfo.hasFreeTrial, skuDetailInfo.hasDiscountOffer, extras);
    }
}
