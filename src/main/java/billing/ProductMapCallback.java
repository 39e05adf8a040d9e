/*
 * Receives the Play details for the products in itemMap and builds one Sku for each product that
 * has details, keeping itemMap's insertion order. If none remain, it reports a MISC load failure.
 * Otherwise it posts the skus to the main thread for the presenter's view, and skips posting when
 * that view is null. Errors from billing go straight to the failure handler.
 */
package billing;

import androidx.annotation.NonNull;

import app.billing.InventoryLoader;
import app.billing2.ErrorCode;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.ProductListState;
import app.billing2.Sku;
import app.billing2.SkuOffer;
import app.billing3.IabLoadFailureHandler;
import app.billing3.ProductsLoadedRunnable;
import app.contract.BaseView;
import app.log.MainThreadPoster;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the Play details of an upgrade screen's products into its skus, in the configured order,
 * and shows them; a product without details is left out.
 */
public final class ProductMapCallback implements BillingCallback {
    public final InventoryLoader owner;
    public final IabLoadFailureHandler failureHandler;
    public final LinkedHashMap<String, SkuOffer> itemMap;
    public final ProductListState state;

    public ProductMapCallback(InventoryLoader owner, IabLoadFailureHandler failureHandler,
                              LinkedHashMap<String, SkuOffer> itemMap, ProductListState state) {
        this.owner = owner;
        this.failureHandler = failureHandler;
        this.itemMap = itemMap;
        this.state = state;
    }

    @Override
    public void onResult(@NonNull Map<String, PlaySkuDetailInfo> skuDetails) {
        ArrayList<Sku> skus = new ArrayList<>();
        for (Map.Entry<String, SkuOffer> entry : itemMap.entrySet()) {
            PlaySkuDetailInfo detailInfo = skuDetails.get(entry.getKey());
            // A product missing from the details is logged and dropped, so there can be fewer skus
            // than itemMap entries.
            if (detailInfo == null) {
                InventoryLoader.LOG.error("No price of product: " + entry.getKey(), null);
                continue;
            }
            SkuOffer offer = entry.getValue();
            // Kind 1 offers are subscriptions (sku type 1), the others one-time purchases (2).
            int skuType = offer.getKind() == 1 ? 1 : 2;
            skus.add(new Sku(skuType, entry.getKey(), offer.value, detailInfo));
        }
        // An empty itemMap also ends here and is reported as ErrorCode.MISC.
        if (skus.isEmpty()) {
            failureHandler.onSkuLoadFailed(ErrorCode.MISC);
            return;
        }
        BaseView view = (BaseView) failureHandler.presenter.view;
        if (view != null) {
            // The view is read on the calling thread, but the skus reach it on the main thread.
            MainThreadPoster.post(new ProductsLoadedRunnable(failureHandler, view, skus, state, failureHandler.upgradeMode));
        }
    }

    @Override
    public void onError(@NonNull ErrorCode errorCode) {
        failureHandler.onSkuLoadFailed(errorCode);
    }
}
