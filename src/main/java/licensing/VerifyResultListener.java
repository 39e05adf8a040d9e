/*
 * Completes a purchase once Dispatcher verification answers. On failure it cancels the pending
 * verification, except for error 400907, and maps the error code to a view result. On success it
 * saves the license and, if the license is active, refreshes the view by license type. It also
 * builds a purchase event from the sku details, purchase, scene and extras and reports it to
 * AnalyticsTracker as "th_in_app_purchase_verified".
 */
package licensing;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.account.error.AccountException;
import app.billing.InventoryLoader;
import app.billing2.LicenseInfo;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.Sku;
import app.billing2.VerifyPurchaseParam;
import app.facebook.PurchaseEventInfo;
import app.license.Dispatcher;
import app.util.BundleUtils;
import analytics.AnalyticsTracker;

import java.util.HashMap;

import org.json.JSONObject;

public final class VerifyResultListener implements Dispatcher.DispatchHandler {
    public final LicenseUpgradePresenter.Callback view;
    public final VerifyPurchaseParam request;

    public final Bundle extras;

    public final Purchase purchase;

    public final Sku productInfo;

    public final String source;

    public VerifyResultListener(LicenseManager licenseManager, Purchase purchase, Sku productInfo, String source, Bundle extras, LicenseUpgradePresenter.Callback view, VerifyPurchaseParam request) {
        this.purchase = purchase;
        this.productInfo = productInfo;
        this.source = source;
        this.extras = extras;
        this.view = view;
        this.request = request;
    }

    @Override // app.license.Dispatcher.DispatchHandler
    public final void onVerifyFailed(@NonNull AccountException accountException) {
        // Error mapping: 400907 shows result 7 with the contact hint and skips the cancel; 400906
        // shows 2; 422001 shows 6; any other code shows 1. Example: 422001 cancels the request,
        // hides progress and shows 6.
        int i = accountException.errorCode;
        if (i != 400907) {
            Dispatcher.getInstance().cancelVerify(this.request);
        }
        LicenseUpgradePresenter.Callback view = this.view;
        view.hideProgress();
        if (i == 400907) {
            view.showResult(7, accountException.getContactHint());
            return;
        }
        view.showResult(i == 400906 ? 2 : i == 422001 ? 6 : 1, null);
    }

    @Override // app.license.Dispatcher.DispatchHandler
    public final void onVerifySucceeded(@NonNull LicenseInfo licenseInfo) {
        JSONObject jSONObject = licenseInfo.json;

        // Saved before the active check, so an inactive verified license still replaces the stored
        // record and posts the change event.
        LicenseManager.savePurchase(licenseInfo.getSkuGroup(), licenseInfo);
        LicenseUpgradePresenter.Callback callback = this.view;
        callback.hideProgress();
        // An inactive license is logged as an error and shows result 1, and no analytics event is
        // sent.
        if (!licenseInfo.isActive()) {
            LicenseManager.logger.error("Purchase is inactive, " + jSONObject.optString(""), null);
            callback.showResult(1, null);
            return;
        }
        String str = this.source;
        LicenseUpgradePresenter.refreshViewWithLicense(callback.presenter, licenseInfo.getType());
        PlaySkuDetailInfo playSkuDetailInfo = this.productInfo.playSkuDetails;
        Purchase purchase = this.purchase;
        Bundle bundle = this.extras;
        InventoryLoader inventoryLoader = InventoryLoader.getInstance();
        String optString = jSONObject.optString("");
        inventoryLoader.getClass();
        // The event is built from the Play sku details attached to the Sku, plus the original
        // purchase, the scene passed through as source, and the caller's extras.
        PurchaseEventInfo buildPurchaseEvent = InventoryLoader.buildPurchaseEvent(optString, playSkuDetailInfo, str, purchase, bundle);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("currency", buildPurchaseEvent.currency);
        hashMap.put("value", buildPurchaseEvent.value);
        hashMap.put("", buildPurchaseEvent.orderId);
        hashMap.put("", buildPurchaseEvent.purchaseToken);
        hashMap.put("scene", buildPurchaseEvent.scene);
        hashMap.put("discount_offer", buildPurchaseEvent.discountOffer);
        hashMap.put("free_trial", buildPurchaseEvent.freeTrial);
        // Entries from the event's extras bundle are merged into the same map before it is sent.
        BundleUtils.putBundleIntoMap(hashMap, buildPurchaseEvent.extras);
        AnalyticsTracker.getInstance().trackEvent("th_in_app_purchase_verified", hashMap);
    }
}
