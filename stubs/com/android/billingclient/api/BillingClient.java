// Stand-in for Google Play Billing: a store that answers unpaid. Connecting succeeds, product
// details are made from the ids asked for, no purchase exists, and a purchase flow ends as
// cancelled by the user. Only a test's own call (recordPurchaseForTest) records a purchase, which
// the store then reports and which a purchase flow of that product ends with.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Purchases a test recorded, by product type; the store has none of its own. */
    private static final List<Purchase> INAPP_PURCHASES = new ArrayList<>();
    private static final List<Purchase> SUBS_PURCHASES = new ArrayList<>();

    @Nullable private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    BillingClient(@Nullable PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context goes unused here, whereas Google Play Billing uses it to reach the Play Store's
     * billing service.
     */
    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    /** For tests only: records a purchase the store then reports. */
    @VisibleForTesting
    public static void recordPurchaseForTest(@NonNull String productType, @NonNull Purchase purchase) {
        List<Purchase> purchases = purchasesOf(productType);
        synchronized (purchases) {
            purchases.add(purchase);
        }
    }

    /** For tests only: forgets the purchases tests recorded. */
    @VisibleForTesting
    public static void clearPurchasesForTest() {
        synchronized (INAPP_PURCHASES) {
            INAPP_PURCHASES.clear();
        }
        synchronized (SUBS_PURCHASES) {
            SUBS_PURCHASES.clear();
        }
    }

    @NonNull
    private static List<Purchase> purchasesOf(@NonNull String productType) {
        return ProductType.SUBS.equals(productType) ? SUBS_PURCHASES : INAPP_PURCHASES;
    }

    @NonNull
    private static BillingResult result(int responseCode, @NonNull String message) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(message).build();
    }

    @NonNull
    private BillingResult notReady() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not ready");
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * The state goes straight to CONNECTED without passing through CONNECTING.
     * onBillingServiceDisconnected is never called here, while Google Play Billing calls it when
     * the connection to the Play Store is lost.
     */
    public void startConnection(@NonNull BillingClientStateListener listener) {
        if (connectionState == ConnectionState.CLOSED) {
            MAIN.post(() -> listener.onBillingSetupFinished(
                    result(BillingResponseCode.DEVELOPER_ERROR, "Billing client was closed")));
            return;
        }
        connectionState = ConnectionState.CONNECTED;
        MAIN.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull ProductDetailsResponseListener listener) {
        if (!isReady()) {
            MAIN.post(() -> listener.onProductDetailsResponse(notReady(),
                    new QueryProductDetailsResult(Collections.emptyList(), params.getProductList())));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        MAIN.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                new QueryProductDetailsResult(details, Collections.emptyList())));
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        if (!isReady()) {
            MAIN.post(() -> listener.onQueryPurchasesResponse(notReady(), new ArrayList<>()));
            return;
        }
        List<Purchase> recorded = purchasesOf(params.getProductType());
        List<Purchase> purchases;
        synchronized (recorded) {
            purchases = new ArrayList<>(recorded);
        }
        MAIN.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * The flow opens and the user leaves it: it ends as cancelled, with no purchase. Only where a
     * test recorded a purchase of the product does the flow end with that purchase.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        // The activity goes unused and no screen opens, unlike Google Play Billing, which shows
        // its purchase screen over it. Only the first product of the params is looked at.
        if (!isReady()) {
            return notReady();
        }
        if (purchasesUpdatedListener != null) {
            ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
            List<Purchase> bought = new ArrayList<>();
            List<Purchase> recorded = purchasesOf(product.getProductType());
            synchronized (recorded) {
                for (Purchase purchase : recorded) {
                    if (purchase.getProducts().contains(product.getProductId())) {
                        bought.add(purchase);
                    }
                }
            }
            MAIN.post(() -> purchasesUpdatedListener.onPurchasesUpdated(bought.isEmpty()
                    ? result(BillingResponseCode.USER_CANCELED, "User canceled")
                    : result(BillingResponseCode.OK, ""), bought.isEmpty() ? null : bought));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull AcknowledgePurchaseResponseListener listener) {
        BillingResult outcome = isReady() ? change(params.getPurchaseToken(), false) : notReady();
        MAIN.post(() -> listener.onAcknowledgePurchaseResponse(outcome));
    }

    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
        BillingResult outcome = isReady() ? change(params.getPurchaseToken(), true) : notReady();
        MAIN.post(() -> listener.onConsumeResponse(outcome, params.getPurchaseToken()));
    }

    /** Acknowledges, or with consume removes, the recorded purchase of a token. */
    @NonNull
    private static BillingResult change(@NonNull String purchaseToken, boolean consume) {
        for (List<Purchase> purchases : new List[]{INAPP_PURCHASES, SUBS_PURCHASES}) {
            synchronized (purchases) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (purchaseToken.equals(purchases.get(i).getPurchaseToken())) {
                        if (consume) {
                            purchases.remove(i);
                        } else {
                            purchases.set(i, purchases.get(i).acknowledged());
                        }
                        return result(BillingResponseCode.OK, "");
                    }
                }
            }
        }
        return result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token");
    }

    public static final class Builder {
        @Nullable private PurchasesUpdatedListener listener;

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Google Play Billing defines further codes this stub lacks, such as FEATURE_NOT_SUPPORTED
     * (-2) and NETWORK_ERROR (12).
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
