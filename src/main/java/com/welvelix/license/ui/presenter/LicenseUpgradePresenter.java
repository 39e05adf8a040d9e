/*
 * Presents an upgrade screen through a bound BaseView: showing products, starting a purchase, and
 * refreshing or restoring a license. onViewAttached stores the scene title that every analytics
 * event carries. showMessage either shows an active purchase or parses the sku-group JSON into
 * offers and asks InventoryLoader to query them once billing is connected. showItem checks its
 * preconditions and starts a purchase flow with a scheduled timeout. setLoading asks the license
 * store to refresh and reacts to the reported change type. Each public method re-reads the
 * inherited view and stops when it is null, and the skuGroup stored by showMessage is reused when
 * a refresh reports an error.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.q0_2;

import info.AccountInfo;

import analytics.AnalyticsTracker;

import app.billing.InventoryLoader;
import app.billing.DebouncedCallback;
import billing.ProductMapCallback;
import app.billing.ProductQueryCallback;
import app.billing.WidgetController;
import app.billing.PurchaseFlowStarter;

import app.log.MainThreadPoster;
import app.log.Logger2;

import app.remoteconfig.RemoteConfig;

import app.contract.BaseView;
import app.contract.ContentView;

import app.billing3.IabLoadFailureHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import licensing.LicenseManager;
import licensing.PurchaseFlowListener;

import app.adapters.LogBuilderHelper;

import app.billing2.ChangeType;
import app.billing2.ErrorCode;
import app.billing2.LicenseInfo;
import app.billing2.LicenseType;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.SkuOffer;
import app.billing2.ProductListState;
import app.billing2.RefreshLicenseParam;
import app.billing2.Sku;
import app.billing2.BillingPeriod;

import app.mvp.BasePresenter;

import ui.MvpView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.MessageCallback;

import app.videoplayer.MultiTaskRunnable;

import app.util.AppUtils;

public class LicenseUpgradePresenter<V extends BaseView> extends BasePresenter implements ContentView {

    /**
     * Scene name sent with every analytics event; it stays "default" until an attached view
     * reports a non-empty scene title.
     */
    public String scene = "default";
    /**
     * Raw JSON text last passed to showMessage; the error branch of a license refresh passes it
     * back to showMessage to reload the product list.
     */
    public String skuGroup;
    public static final Logger2 LOGGER = new Logger2("LicenseUpgradePresenter");

    /**
     * An empty scene title leaves the stored scene unchanged, but the iab_view event still sends
     * the view's raw title.
     */
    @Override
    public final void onViewAttached(MvpView view) {
        // Every attached view must implement BaseView, otherwise this cast throws
        // ClassCastException.
        BaseView baseView = (BaseView) view;
        String scene = baseView.getSceneTitle();
        if (!TextUtils.isEmpty(scene)) {
            this.scene = scene;
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("scene", baseView.getSceneTitle());
        tracker.trackEvent("iab_view", properties);
    }

    /**
     * autoLoadTulipEdition only matters in two places: with an active purchase it starts a silent
     * license refresh, and otherwise it is handed to the failure handler.
     */
    @Override
    public final void showMessage(@NonNull String skuGroup, boolean autoLoadTulipEdition) {
        final BaseView baseView = (BaseView) view;
        if (baseView == null) {
            return;
        }
        this.skuGroup = skuGroup;
        // An active purchase for the view's default title skips product loading entirely.
        if (LicenseManager.getInstance().hasActivePurchase(baseView.getDefaultTitle())) {
            baseView.showFilterOptions(LicenseManager.getInstance().getPurchase(baseView.getDefaultTitle()));
            if (autoLoadTulipEdition) {
                // Passing false refreshes without restore analytics, and remote config then
                // decides whether device ids are checked.
                setLoading(false);
            }
        } else {
            baseView.hideEmptyMessage();
            // The text must be a JSON object holding an iab_product_items array, with optional
            // recommended_iab_item_id, show_unit_price and unit_price_period keys.
            String skuListJson = this.skuGroup;
            IabLoadFailureHandler failureHandler = new IabLoadFailureHandler(this, autoLoadTulipEdition);
            ArrayList<SkuOffer> list = new ArrayList<>();
            ProductListState productListState;
            try {
                JSONObject object = new JSONObject(skuListJson);
                JSONArray jsonArray = object.getJSONArray("iab_product_items");
                String recommendedItemId = object.optString("recommended_iab_item_id");
                boolean showUnitPrice = object.optBoolean("show_unit_price", false);
                // WEEK also stays in the state when unit prices are hidden.
                BillingPeriod.Entry period = BillingPeriod.Entry.WEEK;
                if (showUnitPrice) {
                    String periodCode = object.optString("unit_price_period");
                    // "w" and unknown codes keep the weekly period
                    switch (periodCode) {
                        case "d":
                            period = BillingPeriod.Entry.DAY;
                            break;
                        case "m":
                            period = BillingPeriod.Entry.MONTH;
                            break;
                        case "y":
                            period = BillingPeriod.Entry.YEAR;
                            break;
                        default:
                            break;
                    }
                }
                int length = jsonArray.length();
                int recommendedIndex = 0;
                // Entries that parse to null are left out of list. recommendedIndex, however,
                // keeps the JSON array index. For example, if entry 0 fails and entry 2 is
                // recommended, the index is 2 while that offer sits at position 1 in list. When
                // nothing matches, the index stays 0.
                for (int i = 0; i < length; i++) {
                    SkuOffer productItem = InventoryLoader.parseSkuItem(jsonArray.getJSONObject(i));
                    if (productItem != null) {
                        list.add(productItem);
                        // The match ignores case, and a later match overwrites an earlier one, so
                        // the last matching entry wins.
                        if (!TextUtils.isEmpty(recommendedItemId) && productItem.offerToken.equalsIgnoreCase(recommendedItemId)) {
                            recommendedIndex = i;
                        }
                    }
                }
                productListState = new ProductListState(list, recommendedIndex, showUnitPrice, period);
            } catch (JSONException e) {
                InventoryLoader.LOG.error(null, e);
                productListState = null;
            }
            if (productListState == null) {
                failureHandler.onSkuLoadFailed(ErrorCode.INVALID_SKU_LIST_JSON);
            } else {
                InventoryLoader billingController = InventoryLoader.getInstance();
                ArrayList skuItems = productListState.items;
                // An empty array, or one whose entries all parse to null, is reported as
                // INVALID_PARAMETER.
                if (skuItems.isEmpty()) {
                    failureHandler.onSkuLoadFailed(ErrorCode.INVALID_PARAMETER);
                } else {
                    // The LinkedHashMap keeps JSON order. Two offers sharing an offerToken leave
                    // only the later one in the map, while both stay in skuItems.
                    LinkedHashMap<String, SkuOffer> itemMap = new LinkedHashMap<>();
                    int size = skuItems.size();
                    for (int i = 0; i < size; i++) {
                        SkuOffer productItem = (SkuOffer) skuItems.get(i);
                        itemMap.put(productItem.offerToken, productItem);
                    }
                    ProductMapCallback productMapCallback = new ProductMapCallback(billingController, failureHandler, itemMap, productListState);
                    // The query waits for a billing connection; its result passes through
                    // WidgetController to productMapCallback, which holds the token map, the list
                    // state and the failure handler.
                    billingController.executeWhenConnected(new ProductQueryCallback(billingController, skuItems, new WidgetController(productMapCallback)));
                }
            }
        }
    }

    /**
     * The guards run in order. A LOGIN source needs a custom tag. Without network the screen
     * closes. An already active license only clears the input. Only after all three does the
     * purchase flow start.
     */
    @Override
    public final void showItem(@NonNull final Sku sku) {
        LOGGER.debug("purchase, sku: " + sku);
        final BaseView baseView = (BaseView) view;
        if (baseView != null) {

            if (baseView.getSourceType() == LicenseType.LOGIN) {
                String customTag = baseView.getCustomTag();
                if (TextUtils.isEmpty(customTag)) {
                    // Code 5 is the "no user token" case in Callback's list.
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
            properties.put("scene", baseView.getSceneTitle());
            tracker.trackEvent("click_upgrade_button", properties);

            // A license that is already active ends the call after the click event but before
            // iab_purchase_start is logged.
            LicenseInfo licenseInfo = LicenseManager.getInstance().getPurchase(baseView.getDefaultTitle());
            if (licenseInfo != null && licenseInfo.isActive()) {
                LOGGER.debug("License has already been Pro, skip the purchase action and refresh ui");
                licenseInfo.getType();
                baseView.clearInput();
                return;
            }

            final int skuType = sku.skuType;
            tracker = AnalyticsTracker.getInstance();
            properties = new HashMap<>();
            properties.put("scene", baseView.getSceneTitle());
            properties.put("sku_type", q0_2.b(skuType));
            properties.put("sku_id", sku.skuId);
            tracker.trackEvent("iab_purchase_start", properties);

            // These values are read once here, so the listener and the flow starter keep the
            // screen state from the moment the purchase began.
            final Bundle bundle = baseView.getExtras();
            LicenseManager licenseManager = LicenseManager.getInstance();
            Activity activity = (Activity) baseView;
            LicenseType licenseType = baseView.getSourceType();
            String userToken = baseView.getCustomTag();
            String currentScene = scene;
            // hideProgress re-reads the currently bound view. showResult uses the view captured
            // when the purchase started.
            Callback purchaseListener = new Callback(this) {
                @Override
                public final void hideProgress() {
                    BaseView currentView = (BaseView) view;
                    if (currentView == null) {
                        return;
                    }
                    currentView.dismissKeyboard();
                }

                @Override
                public final void showResult(@NonNull int errorCode, @Nullable String message) {
                    // Code 7 shows the supplied message as a toast; every other code is shown as
                    // an error resource.
                    if (errorCode == 7) {
                        baseView.showToast(message);
                    } else {
                        baseView.showErrorResId(errorCode);
                    }

                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("scene", baseView.getSceneTitle());
                    properties.put("sku_type", q0_2.b(skuType));
                    properties.put("sku_id", sku.skuId);

                    String value;
                    // Turns the failure code into the error_code text of the iab_purchase_failed
                    // event, following the codes listed on Callback.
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
            InventoryLoader billingController = InventoryLoader.getInstance();
            PlaySkuDetailInfo skuDetailInfo = sku.playSkuDetails;
            // The same resultHandler goes both into the debounced wrapper, built with the count 2,
            // and into the flow starter.
            PurchaseFlowListener resultHandler = new PurchaseFlowListener(
                    licenseManager, sku, licenseType, userToken, purchaseListener, currentScene, bundle);
            DebouncedCallback debouncedCallback = new DebouncedCallback(new MultiTaskRunnable(resultHandler, 2));
            // Schedules the timeout for the purchase flow
            c0_2 timeoutRunnable = new c0_2(debouncedCallback, 3);
            long delayMillis = debouncedCallback.delayMillis;
            // The delayed post happens before executeWhenConnected, so the delay is counted from
            // now, including any time spent waiting for the billing connection.
            debouncedCallback.handler.postDelayed(timeoutRunnable, delayMillis);
            billingController.executeWhenConnected(new PurchaseFlowStarter(
                    billingController, debouncedCallback, resultHandler, activity, skuDetailInfo, currentScene, bundle));
        }
    }

    /**
     * A true resultCallback marks a user-started restore. It logs click_restore_pro_button, calls
     * refreshView, always checks by device ids, and lets both refresh callbacks navigate back and
     * report failures. False is a silent refresh.
     */
    @Override
    public final void setLoading(final boolean resultCallback) {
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
            properties.put("scene", baseView.getSceneTitle());
            tracker.trackEvent("click_restore_pro_button", properties);
            baseView.refreshView();
        }
        RemoteConfig config = RemoteConfig.getInstance();
        // Other package names come from remote config (null when unset) and go unchanged into the
        // refresh request.
        String[] otherPackageNames = config.getStringArray(config.toKey("com_LicenseOtherPackageNames"), null);
        RefreshLicenseParam param = new RefreshLicenseParam();
        param.skuGroup = "default";
        param.userType = LicenseType.ANONYMOUS;
        boolean checkByDeviceIds = true;
        param.forceRefresh = true;
        param.checkUpgrade = true;
        // The view's values replace the defaults set above; note that the request's skuGroup is
        // the view's default title, not the skuGroup field.
        param.userType = baseView.getSourceType();
        param.packageName = baseView.getContext().getPackageName();
        param.userToken = baseView.getCustomTag();
        param.skuGroup = baseView.getDefaultTitle();
        param.otherPackageNames = otherPackageNames;
        // A manual restore always checks by device ids; otherwise remote config decides
        if (!resultCallback) {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            if (!remoteConfig.getBoolean(remoteConfig.toKey("com_ShouldCheckLicenseByAdidAndFirebaseId"), false)) {
                checkByDeviceIds = false;
            }
        }
        param.shouldCheckLicenseByAdidAndFirebaseId = checkByDeviceIds;
        // The application's package name is the fallback when the view's context yields none.
        if (param.packageName == null) {
            param.packageName = MainThreadPoster.application.getPackageName();
        }
        LicenseManager licenseManager = LicenseManager.getInstance();
        // Both callback methods re-read the presenter's current view, so results that arrive after
        // the view is detached are dropped.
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
                // A restore leaves its screen before the change is shown.
                if (resultCallback) {
                    givenBaseView.navigateBack();
                }
                LicenseInfo currentLicenseInfo = LicenseManager.getInstance().getPurchase(givenBaseView.getDefaultTitle());
                // UPGRADE shows the license and refreshes the view. A missing license is only
                // logged, and progress is hidden only for a restore.
                if (changeType == ChangeType.UPGRADE) {
                    if (currentLicenseInfo != null) {
                        givenBaseView.showFilterOptions(currentLicenseInfo);
                        refreshViewWithLicense(presenter, currentLicenseInfo.getType());
                    } else {
                        LOGGER.error("license info not be null", null);
                        if (resultCallback) {
                            givenBaseView.hideProgress();
                        }
                    }
                } else if (changeType.isError()) {
                    // Reloading the products with false does not start another refresh.
                    presenter.showMessage(presenter.skuGroup, false);
                    String defaultTitle = givenBaseView.getDefaultTitle();
                    // Maps the change type's position to the dialog type
                    int ordinal = changeType.ordinal();
                    // Ordinal 1 gives dialog 2, 2 gives 3, 3 gives 4, and any other ordinal gives
                    // 1. For example, ordinal 2 maps to dialog 3, so reordering ChangeType changes
                    // which dialog appears.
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
                        JSONObject licenseJson = currentLicenseInfo.json;
                        // A paused license shows an error carrying its sku_id and returns before
                        // any progress is hidden.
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
                if (!resultCallback) {
                    return;
                }
                final BaseView givenBaseView = (BaseView) view;
                if (givenBaseView == null) {
                    return;
                }
                givenBaseView.navigateBack();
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
        // The refresh reports back later through the callback, which may run after the view is
        // gone.
        licenseManager.store.refreshLicense(param, callback);
    }

    /**
     * Clears the input and shows the license freshly read for the view's default title, which can
     * be null; the method returns early when no view is bound.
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

    /**
     * The screen's side of one purchase: told when to hide the progress and of a failed result
     * (code 1 confirm error, 2 not purchased, 3 cancelled, 4 billing error, 5 no user token, 6 user
     * token invalid, 7 already purchased, 8 other).
     */
    public abstract static class Callback {
        /**
         * Presenter this purchase callback was created for.
         */
        public final LicenseUpgradePresenter presenter;

        public Callback(LicenseUpgradePresenter presenter) {
            this.presenter = presenter;
        }

        public abstract void hideProgress();

        /**
         * errorCode is one of the codes 1 to 8 listed above, and message can be null.
         */
        public abstract void showResult(int errorCode, @Nullable String message);
    }
}
