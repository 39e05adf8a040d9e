/*
 * Runs the license upgrade screen: it records the scene and a view event when a view is taken,
 * loads purchasable products from a JSON config, restores licenses, and starts purchases. Each
 * action reads the attached view, casts it to BaseLicenseUpgradeActivity for a context, and
 * returns early when there is no view. Product loading and license restore both report to a
 * ProductsCallback bound to this presenter, while purchase hands a PurchaseCallback to the
 * BillingManager together with a delayed TimeoutRunnable. The scene field stays "default" until
 * onTakeView supplies a non-empty one, and purchase passes whatever it holds at that moment.
 */
package com.welvelix.license.ui.presenter;

import licensecontract.LicenseUpgradeContract;
import licensecontract.LicenseUpgradeView;

import licensecallback.ProductsCallback;

import productlist.ProductListResult;

import purchase.PurchaseParams;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import mvp.BasePresenter;

import com.facebook.A_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.license.R;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

import mvpview.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import query.QueryTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import log.Logger;

import billing.BillingManager;
import billing.ProductQueryRunnable;
import billing.PurchaseRunnable;
import billing.PurchaseTimeoutCallback;

import licensemodel.BillingPurchase;
import licensemodel.ProductItem;
import licensemodel.ProductRequest;
import licensemodel.PurchaseSku;
import licensemodel.SkuTypes;

import analytics.SessionInfo;
import app.AppContextHolder;
import config.ConfigManager;
import debug.DebugUtils;
import licensing.Billing;
import licensing.PurchaseCallback;
import runnable.TimeoutRunnable;
import utils.DeviceOrientationUtils;

public class BaseLicenseUpgradePresenter<V extends LicenseUpgradeView> extends BasePresenter implements LicenseUpgradeContract {
    public static final Logger logger = new Logger("LicenseUpgradePresenter");
    public String productConfig;
    public String scene = "default";

    /**
     * Static helper that works only with a view attached: it shows a short toast saying Pro is
     * purchased and redraws the license info for the view's scope.
     */
    public static void showProPurchased(BaseLicenseUpgradePresenter presenter, int code) {
        LicenseUpgradeView view = (LicenseUpgradeView) presenter.view;
        if (view == null) {
            return;
        }
        Context context = (BaseLicenseUpgradeActivity) view;
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.msg_pro_purchased), 0).show();
        view.showLicenseInfo(Billing.getInstance().getLicenseInfo(view.getLicenseScope()));
    }

    @Override
    public final void onTakeView(BaseView view) {
        BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity) view;
        String scene = activity.getScene();
        // An empty or null scene from the activity keeps the previous value, which starts as
        // "default".
        if (!TextUtils.isEmpty(scene)) {
            this.scene = scene;
        }
        SessionInfo sessionInfo = SessionInfo.getInstance();
        HashMap hashMap = new HashMap<>();
        hashMap.put("scene", activity.getScene());
        sessionInfo.sendEvent("iab_view", hashMap);
    }

    /**
     * Stores the config for later use, then either shows the current license or starts a product
     * query. Results and errors flow to a ProductsCallback that carries refreshLicense.
     */
    public final void loadProducts(String productConfig, boolean refreshLicense) {
        LicenseUpgradeView view = (LicenseUpgradeView) this.view;
        if (view != null) {
            this.productConfig = productConfig;
            // A view that already holds Pro skips the product query and just shows its license,
            // optionally re-checking it silently through restoreLicense(false).
            boolean hasProLicense = Billing.getInstance().hasProLicense(view.getLicenseScope());
            if (hasProLicense) {
                view.showLicenseInfo(Billing.getInstance().getLicenseInfo(view.getLicenseScope()));
                if (refreshLicense) {
                    restoreLicense(false);
                }
            } else {
                view.showLoading();
                String config = this.productConfig;
                Billing.getInstance();
                ProductsCallback callback = new ProductsCallback(this, refreshLicense);
                BillingManager defaultManager = BillingManager.instance;
                ArrayList list = new ArrayList<>();
                ProductListResult result;
                try {
                    // Expects an object with an "iab_product_items" array and the optional keys
                    // "recommended_iab_item_id", "show_unit_price" and "unit_price_period". Any
                    // JSON error, including a missing array, drops the whole result.
                    JSONObject object = new JSONObject(config);
                    JSONArray jsonArray = object.getJSONArray("iab_product_items");
                    String recommendedId = object.optString("recommended_iab_item_id");
                    boolean showUnitPrice = object.optBoolean("show_unit_price", false);
                    // Week ("w") and unknown periods keep the default of 2
                    int unitPeriod = 2;
                    // The period is read only when unit prices are shown: "d" gives 1, "m" gives 3
                    // and "y" gives 4. For example, show_unit_price false with period "m" still
                    // yields 2.
                    if (showUnitPrice) {
                        switch (object.optString("unit_price_period")) {
                            case "d":
                                unitPeriod = 1;
                                break;
                            case "m":
                                unitPeriod = 3;
                                break;
                            case "y":
                                unitPeriod = 4;
                                break;
                            default:
                                break;
                        }
                    }
                    int length = jsonArray.length();
                    int recommendedIndex = 0;
                    // Items the parser returns null for are skipped. The recommended id is matched
                    // ignoring case, so a recommended "Pro_Year" matches an item "pro_year" at
                    // array position 2 and sets recommendedIndex to 2; with no match the index
                    // stays 0.
                    for (int i = 0; i < length; i++) {
                        ProductItem item = BillingManager.parseProductItem(jsonArray.getJSONObject(i));
                        if (item != null) {
                            list.add(item);
                            if (!TextUtils.isEmpty(recommendedId) && item.id.equalsIgnoreCase(recommendedId)) {
                                recommendedIndex = i;
                            }
                        }
                    }
                    result = new ProductListResult(list, recommendedIndex, showUnitPrice, unitPeriod);
                } catch (JSONException e) {
                    BillingManager.logger.error(null, e);
                    result = null;
                }
                // A parse failure reports error code 4 and an empty item list reports code 5 to
                // the callback, and neither case queries billing.
                if (result == null) {
                    callback.onError(4);
                } else {
                    BillingManager billingManager = BillingManager.getInstance();
                    ArrayList items = (ArrayList) result.items;
                    if (items.isEmpty()) {
                        callback.onError(5);
                    } else {
                        // The map keeps config order and is keyed by product id. A repeated id
                        // replaces the earlier item's value but keeps its first position.
                        LinkedHashMap map = new LinkedHashMap<>();
                        for (ProductItem item : (ArrayList<ProductItem>) items) {
                            map.put(item.id, item);
                        }
                        QueryTask queryTask = new QueryTask(11, map, billingManager, callback, result);
                        billingManager.execute(new ProductQueryRunnable(billingManager, items, queryTask));
                    }
                }
            }
        }
    }

    public final void restoreLicense(boolean fromUser) {
        LicenseUpgradeView view = (LicenseUpgradeView) this.view;
        if (view == null) {
            return;
        }
        BaseLicenseUpgradeActivity baseLicenseUpgradeActivity = (BaseLicenseUpgradeActivity) view;
        // Without a network the view shows its no-network state, and the method stops before any
        // event, dialog or query.
        if (!DeviceOrientationUtils.isNetworkAvailable(baseLicenseUpgradeActivity)) {
            view.showNoNetwork();
            return;
        }
        // Only a user-started restore logs the click event and shows the refreshing progress
        // dialog; background restores run silently.
        if (fromUser) {
            SessionInfo sessionInfo = SessionInfo.getInstance();
            HashMap hashMap = new HashMap<>();
            hashMap.put("scene", baseLicenseUpgradeActivity.getScene());
            sessionInfo.sendEvent("click_restore_pro_button", hashMap);
            Context applicationContext = baseLicenseUpgradeActivity.getApplicationContext();
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = applicationContext.getString(R.string.msg_task_refreshing_license);
            parameter.title = null;
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("parameter", parameter);
            fragment.setArguments(bundle);
            fragment.showSafely(baseLicenseUpgradeActivity, "refreshing_license");
        }
        ConfigManager configManager = ConfigManager.getInstance();
        String[] otherPackageNames = configManager.getStringArray(
                configManager.getValue(null, new String[]{"com_LicenseOtherPackageNames"}), null);
        ProductRequest productRequest = new ProductRequest();
        productRequest.licenseScope = "default";
        boolean forceRefresh = true;
        productRequest.accountType = 1;
        productRequest.checkInApp = true;
        productRequest.checkSubscription = true;
        // The account type, package, account id and scope come from the view and override the
        // defaults set just above. Other package names come from the config key and may be null.
        productRequest.accountType = view.getAccountType();
        productRequest.packageName = baseLicenseUpgradeActivity.getPackageName();
        productRequest.accountId = view.getAccountId();
        productRequest.licenseScope = view.getLicenseScope();
        productRequest.otherPackageNames = otherPackageNames;
        if (!fromUser) {
            // The result does not change the flag here
            DebugUtils.isDebugEnabled();
            forceRefresh = false;
        }
        // forceRefresh ends up true only for a user-started restore.
        productRequest.forceRefresh = forceRefresh;
        // Falls back to the application context's package name when the activity reports none.
        if (productRequest.packageName == null) {
            productRequest.packageName = AppContextHolder.context.getPackageName();
        }
        Billing billing = Billing.getInstance();
        ProductsCallback callback = new ProductsCallback(this, fromUser);
        billing.licenseController.queryLicense(productRequest, callback);
    }

    public final void purchase(PurchaseSku purchaseSku) {
        String message = "purchase, sku: " + purchaseSku;
        Logger logger = BaseLicenseUpgradePresenter.logger;
        logger.debug(message);
        LicenseUpgradeView view = (LicenseUpgradeView) this.view;
        if (view == null) {
            return;
        }
        // Account type 2 requires an account id; without one the view shows error 5 and nothing
        // else happens.
        if (view.getAccountType() == 2 && TextUtils.isEmpty(view.getAccountId())) {
            view.showError(5);
            return;
        }
        BaseLicenseUpgradeActivity baseLicenseUpgradeActivity = (BaseLicenseUpgradeActivity) view;
        if (!DeviceOrientationUtils.isNetworkAvailable(baseLicenseUpgradeActivity)) {
            view.showNoNetwork();
            return;
        }
        SessionInfo sessionInfo = SessionInfo.getInstance();
        HashMap hashMap = new HashMap<>();
        hashMap.put("scene", baseLicenseUpgradeActivity.getScene());
        sessionInfo.sendEvent("click_upgrade_button", hashMap);
        BillingPurchase licenseInfo = Billing.getInstance().getLicenseInfo(view.getLicenseScope());
        // A scope that already holds Pro refreshes its license info and shows a toast instead of
        // buying again.
        if (licenseInfo != null && licenseInfo.isPro()) {
            logger.debug("License has already been Pro, skip the purchase action and refresh ui");
            licenseInfo.refresh();
            Toast.makeText(baseLicenseUpgradeActivity.getApplicationContext(),
                    baseLicenseUpgradeActivity.getString(R.string.msg_pro_purchased), 0).show();
            return;
        }
        int skuType = purchaseSku.skuType;
        SessionInfo sessionInfo1 = SessionInfo.getInstance();
        HashMap hashMap1 = new HashMap<>();
        hashMap1.put("scene", baseLicenseUpgradeActivity.getScene());
        hashMap1.put("sku_type", SkuTypes.getName(skuType));
        hashMap1.put("sku_id", purchaseSku.skuId);
        // The start event carries the scene, the SKU type's name and the SKU id.
        sessionInfo1.sendEvent("iab_purchase_start", hashMap1);
        Billing billing = Billing.getInstance();
        Activity activity = (Activity) view;
        int accountType = view.getAccountType();
        String accountId = view.getAccountId();
        String scene = this.scene;
        PurchaseParams purchaseParams = new PurchaseParams();
        purchaseParams.presenter = this;
        purchaseParams.view = view;
        purchaseParams.skuType = skuType;
        purchaseParams.sku = purchaseSku;
        BillingManager billingManager = BillingManager.getInstance();
        // The callback receives the account type, account id and scene as they are at this moment,
        // so later changes on the view do not alter this purchase.
        PurchaseCallback purchaseCallback = new PurchaseCallback(billing, purchaseSku, accountType, accountId, purchaseParams, scene);
        A_2 timeout = new A_2(new PurchaseTimeoutCallback(purchaseCallback, 1));
        ((Handler) timeout.d).postDelayed(new TimeoutRunnable(timeout, 13), timeout.b);
        // The delayed TimeoutRunnable is posted before the purchase runnable is queued on the
        // billing manager, which also receives the SKU details and the scene.
        billingManager.execute(new PurchaseRunnable(billingManager, timeout, purchaseCallback, activity, purchaseSku.details, scene));
    }
}
