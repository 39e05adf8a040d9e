/*
 * Bundles three callbacks that cast one owner to different types: a title-bar click opens a
 * browser tab, an activity result refreshes the cloud drive presenter, and a Play Billing purchase
 * update settles purchases pending in an InventoryLoader. Pending purchase state lives in three
 * loader maps keyed by product id, for callbacks, scenes and extra bundles. Each update removes
 * the entries it matches, verifies signatures, starts background work on the purchase token,
 * reports revenue and posts each outcome to the main thread.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.impl.ya;
import com.applovin.impl.za_2;
import com.google.android.gms.common.util.CollectionUtils;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import ack.AckResponseListener;
import analytics.AnalyticsTracker;
import app.billing.BillingSecurity;
import app.billing.InventoryLoader;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.BillingPeriod;
import app.facebook.IapRevenueData;
import app.facebook.RevenueListener;
import app.log.MainThreadPoster;
import app.log.Logger2;
import app.task3.CloudTaskRunnable;
import app.util.AppUtils;
import app.util.BundleUtils;
import iab.IabConfig;
import result.ResultListener;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MainCallbacks implements ResultListener, PurchasesUpdatedListener, titlebar.TitleBarClickCallback {
    public final Object owner;

    public MainCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) this.owner;
        final int defaultTabIndex = WebBrowserManageTabActivity.defaultTabIndex;
        activity.createNewTab("browser_title");
    }

    @Override
    public void onActivityResult(final Object o) {
        final CloudDriveFragment fragment = (CloudDriveFragment) this.owner;
        final ActivityResult activityResult = (ActivityResult) o;
        CloudDriveFragment.logger.debug("on transfer task activity result");
        // The tab loads anew: a user signed out on the returning screen gets its signed-out state.
        fragment.presenterHolder.getPresenter().onPlayerSelect(0);
        // The presenter refreshes for every result, but the downloaded tab opens only for an OK
        // result carrying key_open_downloaded_tab.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            final Intent data = activityResult.getData();
            if (data != null && data.getBooleanExtra("key_open_downloaded_tab", false)) {
                final FragmentActivity activity = fragment.getActivity();
                if (activity instanceof MainActivity) {
                    final ThinkActivity mainActivity = (MainActivity) activity;
                    // Activity results arrive before the activity resumes, so the runnable is
                    // handed to runAfterResume rather than run here.
                    mainActivity.runAfterResume(new MultiActionRunnable(mainActivity, 0));
                }
            }
        }
    }

    /**
     * The Play Billing client calls this with one response code that applies to every purchase in
     * the list; the list may be null, which logs a count of 0 and is handled like an empty list.
     */
    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List list) {
        final InventoryLoader loader = (InventoryLoader) this.owner;
        final HashMap extras = loader.extraBundleMap;
        final HashMap scenes = loader.purchaseSceneMap;
        final HashMap callbacks = loader.payCallbackMap;
        final int responseCode = billingResult.getResponseCode();
        final Logger2 log = InventoryLoader.LOG;
        final StringBuilder append = new StringBuilder("PurchasesUpdatedListener responseCode: ");
        append.append(billingResult.getResponseCode());
        append.append(", purchase count: ");
        int size;
        if (list == null) {
            size = 0;
        }
        else {
            size = list.size();
        }
        append.append(size);
        log.debug(append.toString());
        // With no pending callbacks nobody waits on this update, so it returns before reading
        // purchases or clearing any map, even on failure.
        if (callbacks.isEmpty()) {
            log.debug("IabPayCallbackMap is empty");
            return;
        }
        if (list != null && !list.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) list) {
                final List<String> products = purchase.getProducts();
                if (products.isEmpty()) {
                    log.debug("No products of this purchase: " + purchase.getOrderId());
                    continue;
                }
                // Only the first product id keys the maps, so a purchase listing several products
                // settles only the callback for the first.
                final String productId = products.get(0);
                final InventoryLoader.PurchaseCallback callback = (InventoryLoader.PurchaseCallback) callbacks.get(productId);
                // The callback, scene and bundle are removed before anything else, so each pending
                // purchase is answered at most once; a later update for the same product finds no
                // callback and is skipped.
                callbacks.remove(productId);
                final String scene = (String) scenes.remove(productId);
                final Bundle bundle = (Bundle) extras.remove(productId);
                if (callback == null) {
                    continue;
                }
                // 0 is BillingResponseCode.OK; any other code goes to the failure post at the end
                // of the loop body.
                if (responseCode == 0) {
                    String publicKey;
                    // When IabConfig reports unavailable the key is null, and the isEmpty check
                    // below throws a RuntimeException out of this listener instead of reporting to
                    // the callback.
                    if (!IabConfig.isAvailable()) {
                        publicKey = null;
                    } else {
                        publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
                    }
                    final String originalJson = purchase.getOriginalJson();
                    final String signature = purchase.getSignature();
                    final Logger2 securityLog = BillingSecurity.LOG;
                    if (TextUtils.isEmpty(publicKey)) {
                        throw new RuntimeException("Your app's public key is invalid");
                    }
                    boolean verified;
                    // An IOException during verification is logged and counts as an unverified
                    // purchase.
                    try {
                        verified = BillingSecurity.verifyPurchase(publicKey, originalJson, signature);
                    } catch (IOException ex) {
                        BillingSecurity.LOG.error(null, ex);
                        verified = false;
                    }
                    // A bad signature ends handling of this purchase: no token thread and no
                    // revenue tracking, only the main-thread post built from the callback.
                    if (!verified) {
                        log.error("Got a purchase: " + purchase.getOrderId() + ", but signature is bad. Skipping...", null);
                        MainThreadPoster.post(new ya(callback, 6));
                        continue;
                    }
                    final String purchaseToken = purchase.getPurchaseToken();
                    final AckResponseListener ackListener = new AckResponseListener(4);
                    // The purchase token, the loader and the listener go to a new thread, so this
                    // method does not wait on that work before the success post below.
                    new Thread(new CloudTaskRunnable(1, purchaseToken, loader, ackListener)).start();
                    final HashMap skuDetailInfoMap = loader.skuDetailInfoMap;
                    log.debug("trackPurchase, purchase: " + purchase.getOrderId() + ", purchaseScene: " + scene);
                    final List skus = purchase.getSkus();
                    // Revenue is tracked only when the purchase has SKUs and sku details are
                    // loaded, looking up the first SKU; when either is missing the purchase still
                    // reaches the success post.
                    if (!CollectionUtils.isEmpty(skus) && !skuDetailInfoMap.isEmpty()) {
                        final String sku = (String) skus.get(0);
                        final PlaySkuDetailInfo playSkuDetailInfo = (PlaySkuDetailInfo) skuDetailInfoMap.get(sku);
                        log.debug("trackPurchase, playSkuDetailInfo: " + playSkuDetailInfo);
                        if (playSkuDetailInfo != null) {
                            final BillingPeriod trialPeriod = playSkuDetailInfo.freeTrialPeriod;
                            final IapRevenueData revenueData = InventoryLoader.buildIapRevenueData(sku, playSkuDetailInfo, scene, purchase, bundle);
                            log.debug("trackPurchase, iapRevenueData: " + revenueData);
                            // A trial period of 7 days gives "7d"; with no trial period the value
                            // is null.
                            final String freeTrialPeriod = trialPeriod != null ? trialPeriod.getDays() + "d" : null;
                            final HashMap<String, Object> map = new HashMap<>();
                            map.put("currency", revenueData.currency);
                            map.put("value", revenueData.value);
                            map.put("type", "iap");
                            map.put("iap_type", revenueData.iapType);
                            map.put("sku_id", revenueData.skuId);
                            final boolean freeTrial = revenueData.freeTrial;
                            map.put("free_trial", freeTrial);
                            map.put("discount_offer", revenueData.discountOffer);
                            final Logger2 logger2 = AppUtils.logger;
                            String hostAddress;
                            // The labeled block yields the first non-loopback IPv4 address over
                            // all interfaces; the break skips the null assignment, so null is
                            // stored only when no address is found or enumeration throws.
                            findAddress: {
                                try {
                                    final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                                    while (networkInterfaces.hasMoreElements()) {
                                        final Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                                        while (inetAddresses.hasMoreElements()) {
                                            final InetAddress inetAddress = inetAddresses.nextElement();
                                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                                hostAddress = inetAddress.getHostAddress();
                                                break findAddress;
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    AppUtils.logger.error(null, ex);
                                }
                                hostAddress = null;
                            }
                            map.put("ip_address", hostAddress);
                            // free_trial_period is added only when the revenue data marks a free
                            // trial, so a trial period on a non-trial purchase is left out.
                            if (freeTrial) {
                                map.put("free_trial_period", freeTrialPeriod);
                            }
                            // The revenue data's extras join the same map, and both analytics
                            // events below are sent with that one map.
                            BundleUtils.putBundleIntoMap(map, revenueData.extras);
                            AnalyticsTracker.getInstance().trackEvent("iap_purchase_estimate", map);
                            AnalyticsTracker.getInstance().trackEvent("th_revenue_estimate", map);
                            // Each registered revenue listener receives the IapRevenueData object
                            // itself, not the event map.
                            for (RevenueListener revenueListener : (CopyOnWriteArrayList<RevenueListener>) AnalyticsTracker.getInstance().dataListeners) {
                                revenueListener.onIapRevenue(revenueData);
                            }
                            AnalyticsTracker.LOG.debug("trackInAppPurchaseRevenue, iapRevenueData:" + revenueData);
                        } else {
                            log.error("Get null priceInfo from iabProductId: " + sku, null);
                        }
                    }
                    // Tracked and untracked verified purchases both end here, after the token
                    // thread has started.
                    MainThreadPoster.post(new za_2(3, callback, purchase));
                    continue;
                }
                // Any non-OK code is passed unchanged to onPurchaseFailed, on the main thread, for
                // each matched callback.
                MainThreadPoster.post(() -> callback.onPurchaseFailed(responseCode));
            }
            return;
        }
        // An empty or null list fails every pending callback with the response code and then
        // clears all three maps, so nothing stays pending; each lambda captures its own callback,
        // so clearing afterwards leaves the posted failures intact.
        log.debug("No purchases");
        for (String productId : (Set<String>) callbacks.keySet()) {
            final InventoryLoader.PurchaseCallback callback = (InventoryLoader.PurchaseCallback) callbacks.get(productId);
            if (callback != null) {
                MainThreadPoster.post(() -> callback.onPurchaseFailed(responseCode));
            }
        }
        callbacks.clear();
        scenes.clear();
        extras.clear();
    }
}
