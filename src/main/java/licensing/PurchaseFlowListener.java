/*
 * Receives the outcome of a Play billing purchase flow for one Sku. On success it checks the order
 * id, first product id and token, then caches them under "cached_purchase_data". It then queues a
 * DispatchTask on the normal-priority pool and calls Dispatcher.verifyPurchase with a
 * VerifyResultListener that carries the view, scene and extras to finish the purchase. On error 7,
 * for a non-anonymous account with a token, it queries existing purchases through a
 * PurchaseRestoreListener instead. Other errors map to result codes on the view.
 */
package licensing;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.billing.InventoryLoader;
import app.billing2.LicenseType;
import app.billing2.Sku;
import app.billing2.VerifyPurchaseParam;
import app.contract.BaseView;
import app.license.DispatchTask;
import app.license.Dispatcher;
import app.log.ThreadPools;
import app.log.TrackerApplication;
import app.util.PresenterRef;
import app.prefs.KeyValueStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseFlowListener implements InventoryLoader.PurchaseCallback {
    public final LicenseUpgradePresenter.Callback view;
    public final LicenseManager licenseManager;

    public final Sku productInfo;

    public final LicenseType accountType;

    /**
     * Passed to PurchaseRestoreListener, which stores it as appUserId. A restore is only attempted
     * when this value is non-null.
     */
    public final String purchaseToken;

    public final String scene;

    public final Bundle extras;

    public PurchaseFlowListener(LicenseManager licenseManager, Sku productInfo, LicenseType accountType, String purchaseToken, LicenseUpgradePresenter.Callback view, String scene, Bundle extras) {
        this.licenseManager = licenseManager;
        this.productInfo = productInfo;
        this.accountType = accountType;
        this.purchaseToken = purchaseToken;
        this.view = view;
        this.scene = scene;
        this.extras = extras;
    }

    @Override // app.billing.InventoryLoader.PurchaseCallback
    public final void onPurchaseResult(@NonNull Purchase purchase) {
        LicenseUpgradePresenter.Callback view = this.view;
        String orderId = purchase.getOrderId();
        List<String> products = purchase.getProducts();

        String str = null;
        String str2 = !products.isEmpty() ? products.get(0) : null;
        String purchaseToken = purchase.getPurchaseToken();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(purchaseToken)) {
            view.showResult(8, null);
            return;
        }
        // The same fields are read a second time; if any is empty here, the method shows result 4
        // instead.
        String orderId2 = purchase.getOrderId();
        List<String> products2 = purchase.getProducts();
        if (!products2.isEmpty()) {
            str = products2.get(0);
        }
        String purchaseToken2 = purchase.getPurchaseToken();
        if (TextUtils.isEmpty(orderId2) || TextUtils.isEmpty(str) || TextUtils.isEmpty(purchaseToken2)) {
            view.showResult(4, null);
            return;
        }
        // The presenter's view can be null, so scrolling only happens while a view is attached.
        BaseView baseView = (BaseView) view.presenter.view;
        if (baseView != null) {
            baseView.scrollToTop();
        }
        Sku sku = this.productInfo;
        int i = sku.skuType;
        Dispatcher dispatcher = Dispatcher.getInstance();
        KeyValueStore keyValueStore = dispatcher.keyValueStore;
        TrackerApplication context = dispatcher.context;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("PURCHASE_TOKEN", purchaseToken2);
            jSONObject.put("ORDER_ID", orderId2);
            jSONObject.put("", str);
            // The order data is written before either background task is started.
            keyValueStore.putString(context, "cached_purchase_data", jSONObject.toString());
            Dispatcher dispatcher2 = Dispatcher.getInstance();
            // Dispatch type 3 for sku type 2 and 2 for any other type. Example: skuType 2 gives 3,
            // and skuType 1 gives 2.
            int i2 = i == 2 ? 3 : 2;
            dispatcher2.getClass();
            ThreadPools.normalPriorityExecutor.execute(new DispatchTask(dispatcher2, i2, orderId2, purchaseToken2));
            VerifyPurchaseParam verifyPurchaseParam = new VerifyPurchaseParam();
            verifyPurchaseParam.packageName = purchase.getPackageName();
            verifyPurchaseParam.purchaseToken = purchaseToken2;
            verifyPurchaseParam.skuType = i;
            verifyPurchaseParam.skuId = str;
            // skuGroup carries the order id, as it also does on the restore path.
            verifyPurchaseParam.skuGroup = orderId2;
            Dispatcher.getInstance().verifyPurchase(verifyPurchaseParam, new VerifyResultListener(this.licenseManager, purchase, sku, this.scene, this.extras, view, verifyPurchaseParam));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override // app.billing.InventoryLoader.PurchaseCallback
    public final void onPurchaseError(int i) {
        LicenseUpgradePresenter.Callback view = this.view;
        if (i == 7) {
            if (this.accountType != LicenseType.ANONYMOUS) {
                String str = this.purchaseToken;
                if (str != null) {
                    BaseView baseView = (BaseView) view.presenter.view;
                    if (baseView != null) {
                        baseView.scrollToTop();
                    }
                    String str2 = this.productInfo.skuId;
                    LicenseManager licenseManager = this.licenseManager;
                    // PresenterRef bundles the manager and the view so the restore listener can
                    // save licenses and update the screen.
                    InventoryLoader.getInstance().queryPurchases(new PurchaseRestoreListener(licenseManager, new PresenterRef(licenseManager, view), str2, str));
                    return;
                }
            }
            view.showResult(7, null);
            return;
        }
        if (i == 1) {
            view.showResult(3, null);
        } else {
            view.showResult(4, null);
        }
    }
}
