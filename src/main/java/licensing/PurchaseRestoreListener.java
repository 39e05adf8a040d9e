/*
 * Restores one product after the purchase flow reports error 7. It scans the purchases returned by
 * InventoryLoader.queryPurchases for one whose first product id matches, ignoring case. It then
 * sends that purchase's token, order id and response code, plus the app user id, to
 * Dispatcher.verifyPurchase. A verified license is saved with savePurchase, and the view is
 * refreshed from the "default" purchase. A failed query, no usable match, or a verify failure with
 * code 400907 hides progress and shows result 7.
 */
package licensing;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.account.error.AccountException;
import app.billing.InventoryLoader;
import app.billing2.ErrorCode;
import app.billing2.LicenseInfo;
import app.billing2.PurchaseGroups;
import app.billing2.PurchaseResult;
import app.billing2.VerifyPurchaseParam;
import app.license.Dispatcher;
import app.util.PresenterRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PurchaseRestoreListener implements InventoryLoader.QueryCallback {

    /**
     * PRODUCT_ID is the sku id to look for; token becomes the appUserId sent with verification.
     */
    public PurchaseRestoreListener(LicenseManager licenseManager, PresenterRef presenterRef, String PRODUCT_ID, String token) {
        this.licenseManager = licenseManager;
        this.presenterRef = presenterRef;
        this.productId = PRODUCT_ID;
        this.appUserId = token;
    }

    public final LicenseManager licenseManager;
    public final PresenterRef presenterRef;
    public final String productId;
    public final String appUserId;

    @Override // app.billing.InventoryLoader.QueryCallback
    public final void onQueryFailed(@NonNull ErrorCode errorCode) {
        LicenseUpgradePresenter.Callback callback = (LicenseUpgradePresenter.Callback) this.presenterRef.callback;
        callback.hideProgress();
        callback.showResult(7, null);
    }

    @Override // app.billing.InventoryLoader.QueryCallback
    public final void onQuerySucceeded(@NonNull PurchaseGroups purchaseGroups) {
        int i = 0;
        String str = null;
        String str2 = null;
        // Flattens the purchase groups into one list of PurchaseResult entries, each holding a
        // purchase and a response code.
        ArrayList flattenPurchases = InventoryLoader.extractPurchases(purchaseGroups);
        Iterator it = flattenPurchases.iterator();
        while (it.hasNext()) {
            PurchaseResult purchaseResult = (PurchaseResult) it.next();
            Purchase purchase = purchaseResult.purchase;
            List<String> products = purchase.getProducts();
            // Only the first product of each purchase is compared, and the loop stops at the first
            // match, so later purchases of the same product are ignored.
            if (!products.isEmpty() && products.get(0).equalsIgnoreCase(this.productId)) {
                i = purchaseResult.responseCode;
                str = purchase.getOrderId();
                str2 = purchase.getPurchaseToken();
                break;
            }
        }
        // The restore continues only when a match was found and its response code is non-zero.
        // Example: a matching purchase with responseCode 0 shows result 7, just as if nothing had
        // matched.
        if (str2 == null || i == 0) {
            LicenseUpgradePresenter.Callback callback = (LicenseUpgradePresenter.Callback) this.presenterRef.callback;
            callback.hideProgress();
            callback.showResult(7, null);
            return;
        }
        VerifyPurchaseParam verifyPurchaseParam = new VerifyPurchaseParam();
        verifyPurchaseParam.purchaseToken = str2;
        verifyPurchaseParam.skuGroup = str;
        verifyPurchaseParam.skuId = this.productId;
        // skuType takes the matched response code, and skuGroup takes the order id.
        verifyPurchaseParam.skuType = i;
        verifyPurchaseParam.appUserId = this.appUserId;
        verifyPurchaseParam.packageName = this.licenseManager.context.getPackageName();
        Dispatcher.getInstance().verifyPurchase(verifyPurchaseParam, new Dispatcher.DispatchHandler() {
            @Override // app.license.Dispatcher.DispatchHandler
            public final void onVerifyFailed(@NonNull AccountException accountException) {
                // Only code 400907 updates the view: it shows the contact hint when non-empty and
                // null otherwise. Other codes return without touching the view.
                PresenterRef presenterRef = PurchaseRestoreListener.this.presenterRef;
                if (accountException.errorCode == 400907) {
                    String contactHint = accountException.getContactHint();
                    if (!TextUtils.isEmpty(contactHint)) {
                        LicenseUpgradePresenter.Callback callback = (LicenseUpgradePresenter.Callback) presenterRef.callback;
                        callback.hideProgress();
                        callback.showResult(7, contactHint);
                        return;
                    }
                    LicenseUpgradePresenter.Callback callback2 = (LicenseUpgradePresenter.Callback) presenterRef.callback;
                    callback2.hideProgress();
                    callback2.showResult(7, null);
                }
            }

            @Override // app.license.Dispatcher.DispatchHandler
            public final void onVerifySucceeded(@NonNull LicenseInfo licenseInfo) {
                // The license is saved under its own skuGroup. The screen is then refreshed from
                // the "default" purchase, so it reflects whatever that id holds, with result 7
                // when it holds nothing.
                LicenseManager.savePurchase(licenseInfo.getSkuGroup(), licenseInfo);
                PresenterRef presenterRef = PurchaseRestoreListener.this.presenterRef;
                LicenseUpgradePresenter.Callback callback = (LicenseUpgradePresenter.Callback) presenterRef.callback;
                callback.hideProgress();
                LicenseInfo purchase2 = ((LicenseManager) presenterRef.licenseManager).getPurchase("default");
                if (purchase2 != null) {
                    LicenseUpgradePresenter.refreshViewWithLicense(callback.presenter, purchase2.getType());
                } else {
                    callback.showResult(7, null);
                }
            }
        });
    }
}
