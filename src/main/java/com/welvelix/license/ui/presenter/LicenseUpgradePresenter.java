package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.q0_2;

import account.AccountInfo;

import analytics.AnalyticsTracker;

import billing.BillingController;
import app.billing.DebouncedCallback;
import billing.ProductMapCallback;
import billing.ProductQueryTask;
import app.billing.PurchaseFlowStarter;

import common.AppContext;
import app.log.Logger2;

import app.remoteconfig.RemoteConfig;

import app.contract.BaseView;
import app.contract.ContentView;

import app.billing3.IabLoadFailureHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import licensing.LicenseManager;
import licensing.PurchaseResultHandler;

import app.adapters.LogBuilderHelper;

import app.billing2.ChangeType;
import app.billing2.ErrorCode;
import app.billing2.LicenseInfo;
import app.billing2.LicenseType;
import app.billing2.PlaySkuDetailInfo;
import model.ProductItem;
import app.billing2.ProductListState;
import app.billing2.RefreshLicenseParam;
import app.billing2.Sku;
import model.UnitPrice;

import app.mvp.BasePresenter;

import ui.MvpView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.MessageCallback;

import app.videoplayer.MultiTaskRunnable;

import app.util.AppUtils;

public class LicenseUpgradePresenter<V extends BaseView> extends BasePresenter implements ContentView {

    public String scene = "default";
    public String skuGroup;
    public static final Logger2 LOGGER = new Logger2("LicenseUpgradePresenter");

    /**
     * The scene changes only for a non-empty title, so "default" stays otherwise. The event still
     * sends the raw title, which may be empty.
     */
    @Override
    public final void bindView(MvpView view) {
        BaseView baseView = (BaseView) view;
        String scene = baseView.getTitle();
        if (!TextUtils.isEmpty(scene)) {
            this.scene = scene;
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("scene", baseView.getTitle());
        tracker.trackEvent("iab_view", properties);
    }

    /**
     * The skuGroup string is stored and parsed as a JSON object holding "iab_product_items". With
     * an active purchase for the view's default title, the list is not loaded at all.
     */
    @Override
    public final void onMessage(@NonNull String skuGroup, boolean autoLoadTulipEdition) {
        final BaseView baseView = (BaseView) view;
        if (baseView == null) {
            return;
        }
        this.skuGroup = skuGroup;
        if (LicenseManager.getInstance().hasActivePurchase(baseView.getDefaultTitle())) {
            baseView.showFilterOptions(LicenseManager.getInstance().getPurchase(baseView.getDefaultTitle()));
            // This is a quiet refresh (resultCallback false), so it shows no restore feedback and
            // does not navigate back.
            if (autoLoadTulipEdition) {
                onRefreshLicense(false);
            }
        } else {
            baseView.hideEmptyMessage();
            String skuListJson = this.skuGroup;
            IabLoadFailureHandler failureHandler = new IabLoadFailureHandler(this, autoLoadTulipEdition);
            ArrayList<ProductItem> list = new ArrayList<>();
            ProductListState productListState;
            // Any JSONException, such as a missing array or a bad item, reports
            // INVALID_SKU_LIST_JSON instead of a partial list.
            try {
                JSONObject object = new JSONObject(skuListJson);
                JSONArray jsonArray = object.getJSONArray("iab_product_items");
                String recommendedItemId = object.optString("recommended_iab_item_id");
                boolean showUnitPrice = object.optBoolean("show_unit_price", false);
                UnitPrice.BillingPeriod period = UnitPrice.BillingPeriod.WEEK;
                if (showUnitPrice) {
                    String periodCode = object.optString("unit_price_period");
                    // "w" and unknown codes keep the weekly period
                    switch (periodCode) {
                        case "d":
                            period = UnitPrice.BillingPeriod.DAY;
                            break;
                        case "m":
                            period = UnitPrice.BillingPeriod.MONTH;
                            break;
                        case "y":
                            period = UnitPrice.BillingPeriod.YEAR;
                            break;
                        default:
                            break;
                    }
                }
                int length = jsonArray.length();
                // This stays at 0 when no id is given or none matches. Ids are compared ignoring
                // case, and the loop does not stop, so the last match wins.
                int recommendedIndex = 0;
                for (int i = 0; i < length; i++) {
                    ProductItem productItem = BillingController.parseSkuItem(jsonArray.getJSONObject(i));
                    if (productItem != null) {
                        list.add(productItem);
                        if (!TextUtils.isEmpty(recommendedItemId) && productItem.productId.equalsIgnoreCase(recommendedItemId)) {
                            recommendedIndex = i;
                        }
                    }
                }
                productListState = new ProductListState(list, recommendedIndex, showUnitPrice, period);
            } catch (JSONException e) {
                BillingController.LOGGER.error(null, e);
                productListState = null;
            }
            if (productListState == null) {
                failureHandler.onLoadFailed(ErrorCode.INVALID_SKU_LIST_JSON);
            } else {
                BillingController billingController = BillingController.getInstance();
                ArrayList skuItems = productListState.skuItems;
                // Well-formed JSON in which no item parses gets INVALID_PARAMETER, a different
                // code from malformed JSON.
                if (skuItems.isEmpty()) {
                    failureHandler.onLoadFailed(ErrorCode.INVALID_PARAMETER);
                } else {
                    // A LinkedHashMap keeps the JSON order. With a duplicate productId, the later
                    // item replaces the value but keeps the first position.
                    LinkedHashMap<String, ProductItem> itemMap = new LinkedHashMap<>();
                    int size = skuItems.size();
                    for (int i = 0; i < size; i++) {
                        ProductItem productItem = (ProductItem) skuItems.get(i);
                        itemMap.put(productItem.productId, productItem);
                    }
                    ProductMapCallback productMapCallback = new ProductMapCallback(billingController, failureHandler, itemMap, productListState);
                    // The query waits for the billing connection. Results go to
                    // productMapCallback, and failures go through failureHandler.
                    billingController.executeWhenConnected(new ProductQueryTask(billingController, skuItems, productMapCallback));
                }
            }
        }
    }

    @Override
    public final void onPurchase(@NonNull final Sku sku) {
        LOGGER.debug("purchase, sku: " + sku);
        final BaseView baseView = (BaseView) view;
        if (baseView != null) {

            if (baseView.getSourceType() == LicenseType.LOGIN) {
                String customTag = baseView.getCustomTag();
                if (TextUtils.isEmpty(customTag)) {
                    baseView.showErrorResId(5);
                    return;
                }
            }
            if (!AppUtils.isNetworkAvailable(baseView.getContext())) {
                baseView.finishScreen();
                return;
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("scene", baseView.getTitle());
            tracker.trackEvent("click_upgrade_button", properties);

            LicenseInfo licenseInfo = LicenseManager.getInstance().getPurchase(baseView.getDefaultTitle());
            // Returning here sends no iab_purchase_start event and starts no billing flow.
            if (licenseInfo != null && licenseInfo.isActive()) {
                LOGGER.debug("License has already been Pro, skip the purchase action and refresh ui");
                licenseInfo.getType();
                baseView.clearInput();
                return;
            }

            final int skuType = sku.skuType;
            tracker = AnalyticsTracker.getInstance();
            properties = new HashMap<>();
            properties.put("scene", baseView.getTitle());
            properties.put("sku_type", q0_2.b(skuType));
            properties.put("sku_id", sku.skuId);
            tracker.trackEvent("iab_purchase_start", properties);

            final Bundle bundle = baseView.getExtras();
            LicenseManager licenseManager = LicenseManager.getInstance();
            Activity activity = (Activity) baseView;
            LicenseType licenseType = baseView.getSourceType();
            String userToken = baseView.getCustomTag();
            String currentScene = scene;
            // onDismiss re-reads the currently bound view. onPurchaseError uses the view captured
            // when the purchase started.
            Object purchaseListener = new Object() {
                public final void onDismiss() {
                    BaseView currentView = (BaseView) view;
                    if (currentView == null) {
                        return;
                    }
                    currentView.dismissKeyboard();
                }

                public final void onPurchaseError(@NonNull int errorCode, @Nullable String message) {
                    // Code 7 (sku_already_purchased) shows the message text as a toast. Every
                    // other code is shown by its error code.
                    if (errorCode == 7) {
                        baseView.showToast(message);
                    } else {
                        baseView.showErrorResId(errorCode);
                    }

                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("scene", baseView.getTitle());
                    properties.put("sku_type", q0_2.b(skuType));
                    properties.put("sku_id", sku.skuId);

                    String value;
                    // Codes 1 to 8 become analytics names. Any other code throws a
                    // NullPointerException before iab_purchase_failed is tracked.
                    switch (errorCode) {
                        case 1:
                            value = "confirm_error";
                            break;
                        case 2:
                            value = "confirm_not_purchased";
                            break;
                        case 3:
                            value = "payment_cancelled";
                            break;
                        case 4:
                            value = "iab_error";
                            break;
                        case 5:
                            value = "no_user_token";
                            break;
                        case 6:
                            value = "user_token_invalid";
                            break;
                        case 7:
                            value = "sku_already_purchased";
                            break;
                        case 8:
                            value = "other";
                            break;
                        default:
                            throw null;
                    }
                    properties.put("error_code", value);
                    tracker.trackEvent("iab_purchase_failed", properties);
                }
            };
            BillingController billingController = BillingController.getInstance();
            PlaySkuDetailInfo skuDetailInfo = sku.playSkuDetailInfo;
            PurchaseResultHandler resultHandler = new PurchaseResultHandler(
                    licenseManager, sku, licenseType, userToken, purchaseListener, currentScene, bundle);
            // The same resultHandler is given to both the delayed runnable and the flow starter.
            DebouncedCallback debouncedCallback = new DebouncedCallback(new MultiTaskRunnable(resultHandler, 2));
            // Schedules the timeout for the purchase flow
            c0_2 timeoutRunnable = new c0_2(debouncedCallback, 3);
            long delayMillis = debouncedCallback.delayMillis;
            // This is posted before the connection wait, so the delay counts from now, not from
            // when billing connects.
            debouncedCallback.handler.postDelayed(timeoutRunnable, delayMillis);
            billingController.executeWhenConnected(new PurchaseFlowStarter(
                    billingController, debouncedCallback, resultHandler, activity, skuDetailInfo, currentScene, bundle));
        }
    }

    @Override
    public final void onRefreshLicense(final boolean resultCallback) {
        final BaseView baseView = (BaseView) view;
        if (baseView == null) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(baseView.getContext())) {
            baseView.finishScreen();
            return;
        }

        if (resultCallback) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("scene", baseView.getTitle());
            tracker.trackEvent("click_restore_pro_button", properties);
            baseView.refreshView();
        }
        RemoteConfig config = RemoteConfig.getInstance();
        // The null default means no other packages are sent when the key is absent.
        String[] otherPackageNames = config.getStringArray(config.getConfigKey("com_LicenseOtherPackageNames"), null);
        RefreshLicenseParam param = new RefreshLicenseParam();
        param.skuGroup = "default";
        param.licenseType = LicenseType.ANONYMOUS;
        boolean checkByDeviceIds = true;
        param.queryPurchases = true;
        param.syncWithServer = true;
        param.licenseType = baseView.getSourceType();
        param.packageName = baseView.getContext().getPackageName();
        param.userToken = baseView.getCustomTag();
        param.skuGroup = baseView.getDefaultTitle();
        param.otherPackageNames = otherPackageNames;
        // A manual restore always checks by device ids; otherwise remote config decides
        if (!resultCallback) {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            if (!remoteConfig.getBoolean(remoteConfig.getConfigKey("com_ShouldCheckLicenseByAdidAndFirebaseId"), false)) {
                checkByDeviceIds = false;
            }
        }
        param.checkByDeviceIds = checkByDeviceIds;
        // Falls back to the application's package name when the view's context gives null.
        if (param.packageName == null) {
            param.packageName = AppContext.application.getPackageName();
        }
        LicenseManager licenseManager = LicenseManager.getInstance();
        MessageCallback callback = new MessageCallback() {
            @Override
            public final void onMessage(@NonNull String skuGroup, @NonNull ChangeType changeType, @Nullable String content) {
                LicenseUpgradePresenter<V> presenter = LicenseUpgradePresenter.this;
                final BaseView givenBaseView = (BaseView) presenter.view;
                if (givenBaseView == null) {
                    return;
                }
                LogBuilderHelper.appendAndLog(new StringBuilder("onRefreshLicenseSuccess, skuGroup: ").append(skuGroup)
                        .append(", licenseChangeType: ").append(changeType).append(", pauseSkuId: "), content, LOGGER);
                // A manual restore leaves the screen before the change type is looked at.
                if (resultCallback) {
                    givenBaseView.navigateBack();
                }
                LicenseInfo currentLicenseInfo = LicenseManager.getInstance().getPurchase(givenBaseView.getDefaultTitle());
                if (changeType == ChangeType.UPGRADE) {
                    if (currentLicenseInfo != null) {
                        givenBaseView.showFilterOptions(currentLicenseInfo);
                        // This shows the license a second time and clears input, using a fresh
                        // read of the same purchase.
                        refreshViewWithLicense(presenter, currentLicenseInfo.getType());
                    } else {
                        LOGGER.error("license info not be null", null);
                        if (resultCallback) {
                            givenBaseView.hideProgress();
                        }
                    }
                } else if (changeType.isError()) {
                    // The product list is reloaded from the stored skuGroup with autoLoad false,
                    // so this never starts another refresh.
                    presenter.onMessage(presenter.skuGroup, false);
                    String defaultTitle = givenBaseView.getDefaultTitle();
                    // Maps the change type's position to the dialog type
                    int ordinal = changeType.ordinal();
                    // Ordinal 1 gives 2, 2 gives 3, 3 gives 4, and any other ordinal, including 0,
                    // gives 1.
                    givenBaseView.showDialogWithText(ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? 1 : 4 : 3 : 2, defaultTitle, content);
                } else if (changeType == ChangeType.DATA_CHANGE) {
                    if (currentLicenseInfo == null) {
                        LOGGER.error("license info not be null", null);
                        if (resultCallback) {
                            givenBaseView.hideProgress();
                        }
                    } else if (currentLicenseInfo.isActive()) {
                        givenBaseView.showFilterOptions(currentLicenseInfo);
                    }
                } else {
                    if (currentLicenseInfo != null) {
                        JSONObject licenseJson = currentLicenseInfo.jsonObject;
                        // A paused license shows its sku_id as an error and returns before
                        // hideProgress.
                        if (licenseJson.optBoolean("is_paused")) {
                            givenBaseView.showError(licenseJson.optString("sku_id"));
                            return;
                        }
                    }
                    if (resultCallback) {
                        givenBaseView.hideProgress();
                    }
                }
            }

            @Override
            public final void onStatus(int statusCode, @NonNull String errorName, String errorMessage) {
                // Failures of a quiet refresh are not shown at all.
                if (!resultCallback) {
                    return;
                }
                final BaseView givenBaseView = (BaseView) view;
                if (givenBaseView == null) {
                    return;
                }
                givenBaseView.navigateBack();
                // Codes 2 and 3 close the screen. Code 8 shows the message as a toast and then,
                // through default, the OTHER sheet too.
                switch (statusCode) {
                    case 1:
                        givenBaseView.showSheet(AccountInfo.BILLING_SERVICE_AVAILABLE);
                        break;
                    case 2:
                    case 3:
                        givenBaseView.finishScreen();
                        break;
                    case 6:
                        givenBaseView.showSheet(AccountInfo.NO_USER_TOKEN);
                        break;
                    case 7:
                        givenBaseView.showSheet(AccountInfo.USER_TOKEN_INVALID);
                        break;
                    default:
                        if (statusCode == 8) {
                            givenBaseView.showToast(errorMessage);
                        }
                        givenBaseView.showSheet(AccountInfo.OTHER);
                }
            }
        };
        licenseManager.licenseRefresher.refreshLicense(param, callback);
    }

    /**
     * Does nothing when no view is bound. Otherwise it clears input and shows the purchase read
     * again for the view's default title.
     */
    public static void refreshViewWithLicense(
            LicenseUpgradePresenter licensePresenter, int licenseType) {
        BaseView baseView = (BaseView) licensePresenter.view;
        if (baseView == null) {
            return;
        }

        baseView.clearInput();
        LicenseInfo currentLicenseInfo = LicenseManager.getInstance().getPurchase(baseView.getDefaultTitle());
        baseView.showFilterOptions(currentLicenseInfo);
    }
}
