/*
 * Decides on a background thread whether the license for one SKU group was gained, kept or lost,
 * and reports the outcome through LicenseRefreshManager's static notify and postFailure helpers.
 * LicenseRefreshManager.checkInventory builds the task with the Google Play purchase list and runs
 * it on an executor. run() takes one of three paths: a login path that queries the server by user
 * token, a downgrade path when a purchase is already active, and an upgrade path otherwise. The
 * last two try purchase tokens, then device ids, then other apps' content providers. When run()
 * returns normally it stores the refresh time that refreshLicense uses for its one-day throttle.
 */
package licensing;

import app.account.error.AccountException;
import app.billing2.LicenseInfo;
import app.billing2.LicenseType;
import app.billing2.PurchaseResult;
import app.billing2.QueryLicenseParam;
import app.billing2.RefreshLicenseParam;
import app.callback.MessageCallback;
import app.license.Dispatcher;
import app.license.PreferenceHelper;
import app.log.MainThreadPoster;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A task refresh purchase's data from cloud and purchase list.
 */
public final class LicenseCheckTask implements Runnable {
    public final RefreshLicenseParam params;
    public final LicenseRefreshManager owner;
    /**
     * Declared as a raw list, but run() reads it as PurchaseResult items, which the constructor's
     * parameter type enforces.
     */
    public final ArrayList purchases;
    public final MessageCallback callback;

    /**
     * Stores the given references as they are; the list is not copied, so changes the caller makes
     * later are seen by run().
     */
    public LicenseCheckTask(LicenseRefreshManager owner,
            RefreshLicenseParam params,
            ArrayList<PurchaseResult> purchases,
            MessageCallback callback) {

        this.owner = owner;
        this.params = params;
        this.purchases = purchases;
        this.callback = callback;
    }

    @Override
    public void run() {
        final LicenseRefreshManager owner = this.owner;
        final RefreshLicenseParam param = this.params;
        LicenseType type = param.userType;
        final ArrayList<PurchaseResult> purchaseList = this.purchases;
        final MessageCallback callback = this.callback;

        // The label lets any branch jump straight to the timestamp write at the end with break
        // check once it has posted a result, skipping every later fallback.
        check:
        if (type == LicenseType.LOGIN) {
            // Login path: a single server query keyed by the user token rather than by purchase
            // tokens or device ids.
            QueryLicenseParam queryParam = new QueryLicenseParam();
            queryParam.skuGroup = param.skuGroup;
            queryParam.userToken = param.userToken;
            queryParam.packageName = param.packageName;
            queryParam.otherPackageNames = param.otherPackageNames;
            try {
                // An AccountException thrown here, or by checkPurchaseList below, is turned into a
                // status in the catch block and no license result is posted.
                ArrayList<LicenseInfo> licenseList = Dispatcher.getInstance().queryLicenses(queryParam);
                // Two facts pick the outcome: whether LicenseManager has an active purchase and
                // whether the server list holds an active license for this group. Active with
                // server license gives not-downgrade, active without it re-verifies Play purchases
                // as a downgrade check or reports downgrade when there are none, and the inactive
                // cases mirror this with upgrade and not-upgrade.
                if (LicenseManager.getInstance().hasActivePurchase(param.skuGroup)) {
                    // Has active purchase
                    if (LicenseRefreshManager.containsSkuGroup(param.skuGroup, licenseList)) {
                        // Upgrade or not downgrade
                        LicenseRefreshManager.notifyNotDowngrade(param.skuGroup, licenseList, callback);
                    } else {
                        if (!purchaseList.isEmpty()) {
                            // Still don't upgrade, check Google Play's inventory
                            LicenseRefreshManager.checkPurchaseList(purchaseList, param, true, callback);
                        } else {
                            // Has active purchase, not in server, notify downgrade
                            LicenseRefreshManager.notifyDowngrade(param.skuGroup, licenseList, callback);
                        }
                    }
                } else {
                    // Don't have active purchase, check if it's upgrade
                    if (LicenseRefreshManager.containsSkuGroup(param.skuGroup, licenseList)) {
                        // User got valid purchase, notify upgrade
                        LicenseRefreshManager.notifyUpgrade(param.skuGroup, licenseList, callback);
                    } else {
                        // Not got valid purchase from server, check Google
                        if (!purchaseList.isEmpty()) {
                            // Still don't upgrade, check Google Play's inventory
                            LicenseRefreshManager.checkPurchaseList(purchaseList, param, false, callback);
                        } else {
                            // notifyNotUpgrade still saves the best license from the server list,
                            // so the result can be DATA_CHANGE rather than NO_CHANGE.
                            LicenseRefreshManager.notifyNotUpgrade(param.skuGroup, licenseList, callback);
                        }
                    }
                }
            } catch (AccountException e) {

                // Error code 1000 maps to status 3, the same status refreshLicense uses when there
                // is no network; 422001 maps to 7; 400907 sends the contact hint instead; any
                // other code maps to 5.
                switch (e.errorCode) {
                    case 1000: {
                        LicenseRefreshManager.postFailure(3, param.skuGroup, callback);
                        break;
                    }
                    case 422001: {
                        LicenseRefreshManager.postFailure(7, param.skuGroup, callback);
                        break;
                    }
                    case 400907: {
                        // Uses ErrorMessageTask so the listener receives status 8 together with
                        // the hint text, which postFailure cannot carry.
                        String message = e.getContactHint();
                        if (callback != null) {
                            MainThreadPoster.post(new ErrorMessageTask(callback, param.skuGroup, message));
                        }
                        break;
                    }
                    default: {
                        LicenseRefreshManager.postFailure(5, param.skuGroup, callback);
                        break;
                    }
                }
                // Logged after the status is posted, for every error code.
                LicenseRefreshManager.LOG.error(null, e);

            }
        } else {
            // Not logged in and a purchase is active: every check below tries to confirm the
            // license is still held, and downgrade is reported only when all of them fail.
            if (LicenseManager.getInstance().hasActivePurchase(param.skuGroup)) {
                // Not in user login, check if it's downgrade
                LicenseRefreshManager.LOG.debug("checkDowngrade, skuGroup: " + param.skuGroup
                        + ", purchase list count: " + purchaseList.size());

                // Keeps only the most recent query error; it is reported only if no later check
                // confirms the license.
                AccountException exception = null;
                ArrayList<LicenseInfo> userLicenseInfoFromServer = null;
                String purchaseToken;
                QueryLicenseParam queryParam;
                // Purchases of another SKU group are skipped; for each match the server is asked
                // by purchase token first and Google Play verification is the fallback, and the
                // first confirmed license ends the check.
                for (PurchaseResult purchaseResult : purchaseList) {
                    if (!LicenseRefreshManager.isSkuGroupMatch(purchaseResult.purchase, param.skuGroup)) {
                        continue;
                    }

                    purchaseToken = purchaseResult.purchase.getPurchaseToken();
                    queryParam = new QueryLicenseParam();
                    queryParam.purchaseToken = purchaseToken;
                    queryParam.skuGroup = param.skuGroup;
                    queryParam.packageName = param.packageName;
                    queryParam.otherPackageNames = param.otherPackageNames;
                    try {
                        userLicenseInfoFromServer = Dispatcher.getInstance().queryLicenses(queryParam);
                        if (LicenseRefreshManager.containsSkuGroup(param.skuGroup, userLicenseInfoFromServer)) {
                            // Get success result
                            LicenseRefreshManager.notifyNotDowngrade(
                                    param.skuGroup, userLicenseInfoFromServer, callback);
                            break check;
                        }

                        // Check active info in google play
                        LicenseInfo info = LicenseRefreshManager.verifyPurchase(purchaseResult, param);
                        if (info != null && info.isActive()) {
                            // Get success result
                            LicenseRefreshManager.notifyNotDowngrade(
                                    param.skuGroup, Collections.singletonList(info), callback);
                            break check;
                        }
                    } catch (AccountException e) {
                        // The loop continues after an error, so one failing token does not stop
                        // the remaining purchases from being tried.
                        exception = e;
                        LicenseRefreshManager.LOG.error(null, e);
                    }

                }

                // Check by gaid
                queryParam = new QueryLicenseParam();
                queryParam.skuGroup = param.skuGroup;
                queryParam.packageName = param.packageName;
                queryParam.useAdidAndFirebaseId = true;
                queryParam.otherPackageNames = param.otherPackageNames;
                try {
                    userLicenseInfoFromServer = Dispatcher.getInstance().queryLicenses(queryParam);
                    if (LicenseRefreshManager.containsSkuGroup(param.skuGroup, userLicenseInfoFromServer)) {
                        // Get success result
                        LicenseRefreshManager.LOG.debug("Not downgrade by gaid and other package names");
                        LicenseRefreshManager.notifyNotDowngrade(param.skuGroup, userLicenseInfoFromServer, callback);
                        break check;
                    }
                } catch (AccountException e) {
                    exception = e;
                    LicenseRefreshManager.LOG.error(null, e);
                }

                // Blocking provider query, which is why the task runs off the main thread; an
                // active license from another app outranks any earlier query error.
                LicenseInfo pdInfo = owner.getPurchaseDataFromProvider(param);
                if (pdInfo != null && pdInfo.isActive()) {
                    LicenseRefreshManager.LOG.debug("Not downgrade by content provider: " + pdInfo);
                    LicenseRefreshManager.notifyNotDowngrade(param.skuGroup, Collections.singletonList(pdInfo), callback);
                    break check;
                }

                // An error outranks a downgrade: for example, if a token query failed with code
                // 1000 and nothing else confirmed the license, status 3 is posted and the saved
                // purchase is left untouched.
                if (exception != null) {
                    final int errorCode = exception.errorCode == 1000 ? 3 : 5;
                    LicenseRefreshManager.postFailure(errorCode, param.skuGroup, callback);
                    break check;
                }
                // Does not get success result, notify downgrade
                LicenseRefreshManager.LOG.debug("onDowngrade, skuGroup: " + param.skuGroup + ", purchaseData: " + pdInfo);
                // Passes the last list the server returned, which at this point comes from the
                // device-id query because that query always runs and did not throw.
                LicenseRefreshManager.notifyDowngrade(param.skuGroup, userLicenseInfoFromServer, callback);

            } else {
                // Not in user login, check if it's upgrade
                LicenseRefreshManager.LOG.debug("checkUpgrade, skuGroup: " + param.skuGroup + ", purchase list count: " + purchaseList.size());
                // Records that an upgrade check has started for this install, using the
                // application held by the owner.
                PreferenceHelper.store.putBoolean(owner.taskRunner, "has_ever_check_upgrade ", true);

                AccountException exception = null;
                // Collects server licenses that did not activate the group, so notifyNotUpgrade
                // can still save the best of them.
                ArrayList<LicenseInfo> unUpgradeLicenseInfoFromServer = new ArrayList<>();
                String purchaseToken;
                QueryLicenseParam queryParam;
                for (PurchaseResult purchaseResult : purchaseList) {
                    Purchase purchase = purchaseResult.purchase;
                    // State 1 is PURCHASED in the Play Billing library; only completed purchases
                    // are cached, and this happens before the SKU-group filter, so purchases of
                    // other groups are cached too.
                    if (purchase.getPurchaseState() == 1) {
                        // Cache the purchased item's data
                        Dispatcher dispatcher = Dispatcher.getInstance();
                        // A purchase with no products stores an empty SKU id.
                        String skuId = purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0);
                        String orderId = purchase.getOrderId();
                        String cachedToken = purchase.getPurchaseToken();
                        JSONObject object = new JSONObject();
                        String cachedData;
                        try {
                            object.put("PURCHASE_TOKEN", cachedToken);
                            object.put("ORDER_ID", orderId);
                            object.put("SKU_ID", skuId);
                            cachedData = object.toString();
                        } catch (JSONException e) {
                            // A JSONException escapes run() as an unchecked exception, so no
                            // result is posted and the refresh time is not stored.
                            throw new RuntimeException(e);
                        }
                        // Every purchased item overwrites the same key, so the last purchased one
                        // in the list is what remains stored.
                        dispatcher.keyValueStore.putString(dispatcher.context, "cached_purchase_data", cachedData);
                    }
                    if (!LicenseRefreshManager.isSkuGroupMatch(purchase, param.skuGroup)) {
                        continue;
                    }
                    purchaseToken = purchase.getPurchaseToken();
                    queryParam = new QueryLicenseParam();
                    queryParam.purchaseToken = purchaseToken;
                    queryParam.skuGroup = param.skuGroup;
                    queryParam.packageName = param.packageName;
                    queryParam.otherPackageNames = param.otherPackageNames;
                    try {
                        ArrayList<LicenseInfo> userLicenseInfoFromServer =
                                Dispatcher.getInstance().queryLicenses(queryParam);
                        if (LicenseRefreshManager.containsSkuGroup(param.skuGroup, userLicenseInfoFromServer)) {
                            // Upgrade
                            LicenseRefreshManager.notifyUpgrade(param.skuGroup, userLicenseInfoFromServer, callback);
                            break check;
                        }
                        // Check active info in google play
                        LicenseInfo info = LicenseRefreshManager.verifyPurchase(purchaseResult, param);
                        if (info != null && info.isActive()) {
                            // Get success result
                            LicenseRefreshManager.notifyUpgrade(param.skuGroup, Collections.singletonList(info), callback);
                            break check;
                        }
                        // Keeps non-empty server answers that lacked an active license so they
                        // still reach the not-upgrade result.
                        if (userLicenseInfoFromServer != null && !userLicenseInfoFromServer.isEmpty()) {
                            unUpgradeLicenseInfoFromServer.addAll(userLicenseInfoFromServer);
                        }
                    } catch (AccountException e) {
                        exception = e;
                        LicenseRefreshManager.LOG.error(null, e);
                    }
                }

                // Query by device ids too when there is a paused purchase or it is asked for
                if (LicenseManager.getInstance().getPausedPurchaseInfo(param.skuGroup) != null
                        || param.shouldCheckLicenseByAdidAndFirebaseId
                        || param.otherPackageNames != null && param.otherPackageNames.length > 0) {
                    // For example, with no paused purchase, the flag false and an empty
                    // otherPackageNames array this query is skipped and only the provider fallback
                    // below remains.
                    queryParam = new QueryLicenseParam();
                    queryParam.packageName = param.packageName;
                    queryParam.skuGroup = param.skuGroup;
                    queryParam.otherPackageNames = param.otherPackageNames;
                    queryParam.useAdidAndFirebaseId = true;
                    try {
                        ArrayList<LicenseInfo> userLicenseInfoFromServer = Dispatcher.getInstance().queryLicenses(queryParam);
                        if (LicenseRefreshManager.containsSkuGroup(param.skuGroup, userLicenseInfoFromServer)) {
                            // Upgrade
                            LicenseRefreshManager.notifyUpgrade(param.skuGroup, userLicenseInfoFromServer, callback);
                            break check;
                        }
                        if (userLicenseInfoFromServer != null && !userLicenseInfoFromServer.isEmpty()) {
                            unUpgradeLicenseInfoFromServer.addAll(userLicenseInfoFromServer);
                        }
                    } catch (AccountException e) {
                        exception = e;
                        LicenseRefreshManager.LOG.error(null, e);
                    }
                }

                // Order of precedence: an active provider license is an upgrade, then any stored
                // error gives status 3 for code 1000 or 5 otherwise, and only then is not-upgrade
                // reported.
                LicenseInfo pdInfo = owner.getPurchaseDataFromProvider(param);
                if (pdInfo != null && pdInfo.isActive()) {
                    LicenseRefreshManager.notifyUpgrade(param.skuGroup, Collections.singletonList(pdInfo), callback);
                } else if (exception != null) {
                    final int errorCode = exception.errorCode == 1000 ? 3 : 5;
                    LicenseRefreshManager.postFailure(errorCode, param.skuGroup, callback);
                } else {
                    // Not get success result, notify not upgrade
                    LicenseRefreshManager.LOG.debug("Not upgrade");
                    LicenseRefreshManager.notifyNotUpgrade(param.skuGroup, unUpgradeLicenseInfoFromServer, callback);
                }
            }
        }

        // Reached after every outcome that ends normally, failures included, so a failed refresh
        // also starts the one-day wait unless the next request sets forceRefresh.
        long lastRefreshTime = System.currentTimeMillis();
        String LAST_REFRESH_LICENSE_TIME = "last_refresh_license_time_";
        PreferenceHelper.store.putLong(MainThreadPoster.application, LAST_REFRESH_LICENSE_TIME + param.skuGroup, lastRefreshTime);
    }
}
