/*
 * Coordinates a license refresh for one SKU group. refreshLicense turns away offline, throttled
 * and token-less requests, replays any stored unverified purchase to the server, then calls
 * checkInventory, which loads Google Play purchases and runs a LicenseCheckTask on a background
 * executor. The static helpers are shared with that task: containsSkuGroup, isSkuGroupMatch and
 * verifyPurchase judge licenses and purchases, the notify methods save the best license through
 * LicenseManager and post a ChangeType, and postFailure posts a numeric status. Every listener
 * call goes through MainThreadPoster and is skipped when the listener is null.
 */
package licensing;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.q0_2;

import app.account.error.AccountException;
import app.billing.InventoryLoader;
import app.billing2.ChangeType;
import app.billing2.ErrorCode;
import app.billing2.LicenseInfo;
import app.billing2.LicenseType;
import app.billing2.PurchaseGroups;
import app.billing2.PurchaseResult;
import app.billing2.RefreshLicenseParam;
import app.billing2.VerifyPurchaseParam;
import app.callback.MessageCallback;
import app.dispatch.CloudSwitch;
import app.license.Dispatcher;
import app.license.PreferenceHelper;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.log.TrackerApplication;
import app.util.AppUtils;

import com.android.billingclient.api.Purchase;
import com.ironsource.mh_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manages the LicenseManager's refreshing logic. It requests and retrieves the user's data.
 */
public final class LicenseRefreshManager {
    /**
     * Shared with LicenseCheckTask, which logs through this same instance.
     */
    public static final Logger2 LOG = new Logger2("LicenseRefresher");

    /**
     * Application context used for the network check, the content resolver, the package manager
     * and the preference store.
     */
    public final TrackerApplication taskRunner;

    public LicenseRefreshManager() {
        // Captures whatever application MainThreadPoster holds at construction time; later changes
        // to that static are not seen.
        taskRunner = MainThreadPoster.application;
    }

    /**
     * Refresh license data async.
     */
    public void refreshLicense(@NonNull RefreshLicenseParam param, @Nullable MessageCallback listener) {
        LOG.debug("==> refreshLicense, skuGroup: " + param.skuGroup + ", param: " + param);

        // No network gives status 3, the same status LicenseCheckTask posts for server error 1000.
        if (!AppUtils.isNetworkAvailable(taskRunner)) {
            LOG.debug("No network, skuGroup: " + param.skuGroup);
            postFailure(3, param.skuGroup, listener);
            return;
        }

        String skuGroup = param.skuGroup;
        boolean force = param.forceRefresh;
        // forceRefresh skips the one-day throttle; every other check below still applies.
        if (!force) {

            // Check refresh delay time (one day)
            long lastRefreshTime = PreferenceHelper.store.getLong(MainThreadPoster.application,
                    "last_refresh_license_time_" + skuGroup, 0L);
            long timeNow = System.currentTimeMillis();
            // 86400000 ms is 24 hours; for example, last refresh at 09:00 and now 15:00 of the
            // same day is in delay, while a stored time later than now, such as after a clock
            // change, is treated as not in delay so the refresh proceeds.
            boolean inDelay = lastRefreshTime < timeNow && timeNow - lastRefreshTime <= 86400000L;
            if (inDelay) {
                LOG.debug("In delay interval, return no changes, skuGroup: " + param.skuGroup);
                postResult(param.skuGroup, ChangeType.NO_CHANGE, listener);
                return;
            }
        }

        // Check user token
        if (param.userType == LicenseType.LOGIN && param.userToken == null) {
            // Only the login path needs the user token, so other license types pass without one.
            LOG.debug("No user token, skuGroup: " + param.skuGroup);
            postFailure(6, param.skuGroup, listener);
            return;
        }

        // Verify cached purchase data if exists
        Dispatcher dispatcher = Dispatcher.getInstance();
        VerifyPurchaseParam purchaseParam = null;
        // Reads a stored purchase that has not yet been confirmed by the server; its JSON keys
        // mirror the VerifyPurchaseParam fields set below.
        String purchaseData = dispatcher.keyValueStore.getString(dispatcher.context, "unverified_purchase_data", null);
        if (purchaseData != null) {
            try {
                JSONObject object = new JSONObject(purchaseData);
                purchaseParam = new VerifyPurchaseParam();
                purchaseParam.packageName = object.optString("PACKAGE_NAME");
                purchaseParam.userToken = object.optString("USER_TOKEN");
                purchaseParam.purchaseToken = object.optString("PURCHASE_TOKEN");
                purchaseParam.skuType = q0_2.a(object.optString("LICENSE_TYPE"));
                purchaseParam.skuId = object.optString("SKU_ID");
            } catch (JSONException e) {
                // Malformed stored JSON escapes refreshLicense as an unchecked exception on the
                // caller's thread and no status is posted.
                throw new RuntimeException(e);
            }
        }
        if (purchaseParam != null) {
            // Verification is asynchronous, and checkInventory runs after either outcome, so a
            // failed verification never blocks the refresh itself.
            Dispatcher.getInstance().verifyPurchase(purchaseParam, new Dispatcher.DispatchHandler() {
                @Override
                public void onVerifySucceeded(@NonNull LicenseInfo licenseInfo) {
                    // Saved under the group the server returned, which may differ from the group
                    // being refreshed.
                    LicenseManager.getInstance().savePurchase(licenseInfo.getSkuGroup(), licenseInfo);
                    Dispatcher.getInstance().clearCache(null);
                    checkInventory(param, listener);
                }

                @Override
                public void onVerifyFailed(@NonNull AccountException error) {
                    // clearCache is called on failure only for error 422001; other failures leave
                    // the cache alone.
                    if (error.errorCode == 422001) {
                        Dispatcher.getInstance().clearCache(null);
                    }
                    checkInventory(param, listener);
                }
            });
        } else {
            checkInventory(param, listener);
        }
    }

    /**
     * Check current account inventory to see if purchase changed.
     */
    public void checkInventory(@NonNull final RefreshLicenseParam param, @Nullable final MessageCallback callback) {
        // With checkUpgrade off and no active purchase there is nothing to lose, so NO_CHANGE is
        // posted without loading the inventory.
        if (!param.checkUpgrade && !LicenseManager.getInstance().hasActivePurchase(param.skuGroup)) {
            // Don't handle free to pro for the caller
            LOG.debug("Don't handle free to pro, pass, skuGroup: " + param.skuGroup);
            postResult(param.skuGroup, ChangeType.NO_CHANGE, callback);
            return;
        }

        InventoryLoader.getInstance().loadInventory(new InventoryLoader.LoadCallback() {
            @Override
            public void onError(@NonNull ErrorCode errorCode) {
                LOG.debug("Failed to get user inventory, error: " + errorCode);
                int errorStatus;
                // Service or billing unavailable maps to status 1; any other inventory error maps
                // to 2.
                if (errorCode == ErrorCode.SERVICE_UNAVAILABLE || errorCode == ErrorCode.BILLING_UNAVAILABLE) {
                    errorStatus = 1;
                } else {
                    errorStatus = 2;
                }
                postFailure(errorStatus, param.skuGroup, callback);
            }

            @Override
            public void onSuccess(@NonNull PurchaseGroups purchaseGroups) {
                ArrayList<PurchaseResult> purchaseResults = InventoryLoader.extractPurchases(purchaseGroups);
                LOG.debug("onQueryInventoryFinished, purchase size: " + purchaseResults.size()
                        + ", skuGroup: " + param.skuGroup);

                // Only logs the first product id of each purchase; purchases without products are
                // skipped here but still passed to the task.
                for (int i = 0; i < purchaseResults.size(); i++) {
                    PurchaseResult purchaseResult = purchaseResults.get(i);
                    if (purchaseResult.purchase.getProducts().isEmpty()) {
                        continue;
                    }
                    String sku = purchaseResult.purchase.getProducts().get(0);
                    LOG.debug("sdk id: " + sku);
                }

                // The checks run on a background executor because they make blocking server calls
                // and content provider queries.
                LicenseCheckTask checkTask = new LicenseCheckTask(LicenseRefreshManager.this, param, purchaseResults, callback);
                ThreadPools.normalPriorityExecutor.execute(checkTask);
            }
        });
    }

    /**
     * This method gets purchase data from other installed app. Since this is
     * blocking call, caller must call in non-UI thread.
     */
    public LicenseInfo getPurchaseDataFromProvider(RefreshLicenseParam param) {

        // Tries each other package in order and returns the first active license found; a null
        // array, empty names or no active license give null.
        if (param.otherPackageNames != null) {
            for (String packageName : param.otherPackageNames) {
                LicenseInfo licenseInfo = null;
                final String SKU_GROUP = param.skuGroup;
                final String authority = packageName;
                if (!TextUtils.isEmpty(authority)) {
                    final String PATH = "purchase_data";
                    final String KEY = "sku_group";
                    final Uri uri = new Uri.Builder().scheme("content")
                            .authority(authority + ".licenseprovider").appendPath(PATH)
                            .appendQueryParameter(KEY, SKU_GROUP).build();

                    Cursor cursor = null;
                    try {
                        ContentResolver resolver = taskRunner.getContentResolver();
                        // The query runs only when the provider belongs to that package and is
                        // signed like this app; otherwise cursor stays null and the package yields
                        // nothing.
                        if (!isProviderFromPackage(uri.getAuthority(), packageName)) {
                            LOG.warn("Purchase data provider is not signed like this app, package: " + packageName);
                        } else {
                            cursor = resolver.query(uri, null, null, null, null);
                        }
                        if (cursor != null && cursor.moveToFirst()) {
                            // Only the first row is read; a missing column is logged and the
                            // package yields nothing.
                            int dataIndex = cursor.getColumnIndex("purchase_data_json");
                            if (dataIndex < 0) {
                                LOG.warn("Invalid purchase data cursor for package: " + packageName);
                            }
                            else {
                                String json = cursor.getString(dataIndex);
                                if (!TextUtils.isEmpty(json)) {
                                    // A JSON parse failure lands in the generic catch, is logged,
                                    // and the loop moves on to the next package.
                                    JSONObject object = new JSONObject(json);
                                    licenseInfo = new LicenseInfo(object);
                                }
                            }
                        }
                    } catch (SecurityException e) {
                        LOG.warnWithException("No permission to read purchase data from package: " + packageName, e);
                    } catch (IllegalArgumentException e) {
                        LOG.warnWithException("Invalid provider uri for package: " + packageName, e);
                    } catch (Exception e){
                        LOG.error(null, e);
                    } finally {
                        // Closing in finally releases the cursor whether parsing succeeded or
                        // threw.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // An inactive license from one package does not stop the search; the next package
                // is tried.
                if (licenseInfo != null && licenseInfo.isActive()) {
                    LOG.debug("getPurchaseData from content provider: " + licenseInfo);
                    return licenseInfo;
                }
            }
        }
        return null;
    }

    private boolean isProviderFromPackage(String authority, String packageName) {
        PackageManager pm = taskRunner.getPackageManager();
        // resolveContentProvider returns null when no installed provider has that authority; both
        // the owning package and a signature match with this app are required.
        ProviderInfo info = pm.resolveContentProvider(authority, 0);
        if (info == null || !packageName.equals(info.packageName)) {
            return false;
        }
        return pm.checkSignatures(taskRunner.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Posts a numeric status to the main thread; a null listener means the failure is only
     * dropped.
     */
    public static void postFailure(int status, String skuGroup, MessageCallback listener) {
        if (listener != null) {
            MainThreadPoster.post(new ErrorNotifyTask(status, skuGroup, listener));
        }
    }

    /**
     * Posts a ChangeType result to the main thread; nothing is posted for a null listener.
     */
    public static void postResult(String skuGroup, @NonNull ChangeType type, MessageCallback listener) {
        if (listener != null) {
            MainThreadPoster.post(new mh_2(listener, skuGroup, type, 1));
        }
    }

    /**
     * True only for an active license whose group equals skuGroup ignoring case; for example, an
     * active "CLOUD" license matches "cloud", while a null or empty list gives false.
     */
    public static boolean containsSkuGroup(@NonNull String skuGroup, @Nullable ArrayList<LicenseInfo> purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            for (LicenseInfo item : purchases) {
                if (item.isActive() && skuGroup.equalsIgnoreCase(item.getSkuGroup())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the purchase does not match the group or has no products; codes 400907,
     * 400906 and 422001 are logged and also give null, and any other code is rethrown to the
     * caller.
     */
    public static LicenseInfo verifyPurchase(@NonNull PurchaseResult result, @NonNull RefreshLicenseParam param)
            throws AccountException {
        LicenseInfo licenseInfo = null;
        Purchase purchase = result.purchase;
        if (isSkuGroupMatch(purchase, param.skuGroup) && !purchase.getProducts().isEmpty()) {
            LOG.debug("purchase order id: " + purchase.getOrderId());

            VerifyPurchaseParam verifyParam = new VerifyPurchaseParam();
            verifyParam.purchaseToken = purchase.getPurchaseToken();
            verifyParam.skuGroup = purchase.getOrderId();
            verifyParam.skuId = purchase.getProducts().get(0);
            verifyParam.userToken = param.userToken;
            verifyParam.skuType = result.responseCode;
            verifyParam.packageName = param.packageName;
            try {
                licenseInfo = Dispatcher.getInstance().licenseApi.verifyPurchase(verifyParam);
            } catch (AccountException e) {
                switch (e.errorCode) {
                    case 400907:
                    case 400906:
                    case 422001: {
                        LOG.error(null, e);
                        break;
                    }
                    default: {
                        throw e;
                    }
                }
            }
        }
        return licenseInfo;
    }

    /**
     * With CloudSwitch off every purchase that has a product matches; with it on, a first product
     * id containing "cloud" belongs to group cloud and any other to default, so "pro_cloud_yearly"
     * fails for group "default".
     */
    public static boolean isSkuGroupMatch(Purchase purchase, String skuGroup) {
        List<String> products = purchase.getProducts();
        if (products.isEmpty()) {
            return false;
        }

        String productId = products.get(0);
        String skuGroupFromSkuId = null;
        if (CloudSwitch.isEnabled()) {
            skuGroupFromSkuId = productId.contains("cloud") ? "cloud" : "default";
        }
        if (skuGroupFromSkuId != null && !skuGroupFromSkuId.equalsIgnoreCase(skuGroup)) {
            LOG.debug("The skuGroup of the sku id does not equal with the sku group in refresh" +
                    " license param. Sku Id: " + productId +
                    ", SkuGroup of Sku Id: " + skuGroupFromSkuId +
                    ", skuGroup in params: " + skuGroup);
            return false;
        }
        return true;
    }

    /**
     * Posts UPGRADE whatever savePurchase returns.
     */
    public static void notifyUpgrade(String skuGroup, List<LicenseInfo> licenseList, MessageCallback listener) {
        LOG.debug("onUpgrade, skuGroup: " + skuGroup);
        LicenseManager.getInstance().savePurchase(skuGroup, LicenseManager.pickBestPurchase(licenseList));
        postResult(skuGroup, ChangeType.UPGRADE, listener);
    }

    /**
     * DATA_CHANGE when savePurchase reports that it saved, NO_CHANGE otherwise.
     */
    public static void notifyNotUpgrade(String skuGroup, ArrayList<LicenseInfo> licenseList, MessageCallback listener) {
        LOG.debug("onNotUpgrade, skuGroup: " + skuGroup);
        boolean saved = LicenseManager.getInstance().savePurchase(skuGroup, LicenseManager.pickBestPurchase(licenseList));
        if (saved) {
            postResult(skuGroup, ChangeType.DATA_CHANGE, listener);
        } else {
            postResult(skuGroup, ChangeType.NO_CHANGE, listener);
        }
    }

    /**
     * Unlike the other notify methods, it reads the change type and paused-purchase info back from
     * LicenseManager after saving, and sends them through onMessage rather than a plain status.
     */
    public static void notifyDowngrade(String skuGroup, List<LicenseInfo> licenseList, MessageCallback listener) {
        LOG.debug("onDowngrade, skuGroup: " + skuGroup);
        LicenseManager.getInstance().savePurchase(skuGroup, LicenseManager.pickBestPurchase(licenseList));

        final ChangeType type = LicenseManager.getInstance().getPurchaseChangeType(skuGroup);
        final String pausedDate = LicenseManager.getInstance().getPausedPurchaseInfo(skuGroup);
        if (listener != null) {
            // The lambda captures values read on the calling thread, so the listener sees the
            // state as it was right after the save.
            MainThreadPoster.post(() -> listener.onMessage(skuGroup, type, pausedDate));
        }
    }

    /**
     * Same save-and-compare rule as notifyNotUpgrade: DATA_CHANGE when the save reports a change,
     * NO_CHANGE otherwise.
     */
    public static void notifyNotDowngrade(String skuGroup, List<LicenseInfo> licenseList, MessageCallback listener) {
        LOG.debug("onNotDowngrade, skuGroup: " + skuGroup);
        boolean saved = LicenseManager.getInstance().savePurchase(skuGroup, LicenseManager.pickBestPurchase(licenseList));
        if (saved) {
            postResult(skuGroup, ChangeType.DATA_CHANGE, listener);
        } else {
            postResult(skuGroup, ChangeType.NO_CHANGE, listener);
        }
    }

    /**
     * Verifies every purchase with no early exit and keeps results whose returned group equals the
     * requested one; an AccountException from verifyPurchase stops the loop and reaches
     * LicenseCheckTask's catch block.
     */
    public static void checkPurchaseList(@NonNull ArrayList<PurchaseResult> purchaseList,
                                         @NonNull RefreshLicenseParam param,
                                         boolean isCheckDowngrade,
                                         @NonNull MessageCallback listener) throws AccountException {
        LicenseInfo purchaseInfo;
        ArrayList<LicenseInfo> licenseInfos = new ArrayList<>();

        // Verify each purchase data
        for (PurchaseResult purchaseResult : purchaseList) {
            purchaseInfo = verifyPurchase(purchaseResult, param);
            if (purchaseInfo != null && purchaseInfo.getSkuGroup().equalsIgnoreCase(param.skuGroup)) {
                licenseInfos.add(purchaseInfo);
            }
        }

        LicenseInfo bestPurchaseInfo;
        if (!licenseInfos.isEmpty()) {
            bestPurchaseInfo = LicenseManager.pickBestPurchase(licenseInfos);
        } else {
            bestPurchaseInfo = null;
        }

        if (isCheckDowngrade) {
            // If still exist valid purchase, don't check account, just
            // notify not downgrade
            if (bestPurchaseInfo != null && bestPurchaseInfo.isActive()) {
                notifyNotDowngrade(param.skuGroup, Collections.singletonList(bestPurchaseInfo), listener);
            } else {
                // No active purchase, downgrade
                List<LicenseInfo> items = bestPurchaseInfo != null ? Collections.singletonList(bestPurchaseInfo) : null;
                notifyDowngrade(param.skuGroup, items, listener);
            }
        } else {
            // Upgrade needs an active best license; otherwise all verified licenses go to
            // notifyNotUpgrade, which saves the best of them.
            if (bestPurchaseInfo != null && bestPurchaseInfo.isActive()) {
                notifyUpgrade(param.skuGroup, Collections.singletonList(bestPurchaseInfo), listener);
            } else {
                // Could be not upgrade or sub expired
                notifyNotUpgrade(param.skuGroup, licenseInfos, listener);
            }
        }
    }
}
