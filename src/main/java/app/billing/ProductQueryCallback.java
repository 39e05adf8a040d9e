/*
 * Once the loader's preceding step succeeds, splits the requested SkuOffer list into subscription
 * and in-app product queries and starts a chained product-details query through the owner.
 * Subscriptions form one batch and in-app products another, with subscriptions first.
 * ProductDetailsListener then works through the remaining batches and parses the results using the
 * preferred offer ids collected here. A step error goes straight to the widget controller's
 * callback.
 */
package app.billing;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.QueryProductDetailsParams;

import app.billing2.DiscountOffer;
import app.billing2.ErrorCode;
import app.billing2.SkuOffer;
import app.log.MainThreadPoster;
import app.ui.dialog.TaskRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ProductQueryCallback implements InventoryLoader.StepCallback {

    public final InventoryLoader owner;
    public final ArrayList products;
    public final WidgetController callback;

    public ProductQueryCallback(InventoryLoader owner, ArrayList products, WidgetController callback) {
        this.owner = owner;
        this.products = products;
        this.callback = callback;
    }

    @Override
    public final void onError(@NonNull ErrorCode errorCode) {
        callback.callback.onError(errorCode);
    }

    @Override
    public final void onSuccess() {
        HashMap offerIdMap = new HashMap();
        ArrayList inPurchaseList = new ArrayList();
        ArrayList subsList = new ArrayList();
        Iterator iterator = this.products.iterator();

        while (iterator.hasNext()) {
            SkuOffer skuOffer = (SkuOffer) iterator.next();
            // Kind 1 is cast to DiscountOffer and queried as a subscription; every other kind is
            // queried as an in-app product.
            if (skuOffer.getKind() == 1) {
                DiscountOffer discountOffer = (DiscountOffer) skuOffer;
                String skuId = skuOffer.offerToken;
                String offerId = discountOffer.offerId;
                QueryProductDetailsParams.Product subsProduct = QueryProductDetailsParams.Product.newBuilder().setProductId(discountOffer.offerToken).setProductType("subs").build();
                subsList.add(subsProduct);
                if (!TextUtils.isEmpty(offerId)) {
                    // Keyed by product id so ProductDetailsListener can look up the preferred
                    // offer; an empty offer id is not stored, which lets that product accept any
                    // offer that has an offer id.
                    offerIdMap.put(skuId, offerId);
                }
            } else {
                inPurchaseList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuOffer.offerToken).setProductType("inapp").build());
            }
        }

        ArrayList queryDetailParams = new ArrayList();
        if (!subsList.isEmpty()) {
            // At most two batches result, each holding every product of one type.
            queryDetailParams.add(QueryProductDetailsParams.newBuilder().setProductList(subsList).build());
        }

        if (!inPurchaseList.isEmpty()) {
            queryDetailParams.add(QueryProductDetailsParams.newBuilder().setProductList(inPurchaseList).build());
        }

        ArrayList queryDetailsResults = new ArrayList();
        if (queryDetailParams.isEmpty()) {
            // With no products at all, no query is made and a main-thread task is posted for the
            // widget controller straight away.
            MainThreadPoster.post(new TaskRunnable(this.callback, 2));
        } else {
            // Query one batch at a time; the rest are passed along for the next round
            ArrayList pendingParams = new ArrayList(queryDetailParams);
            if (!pendingParams.isEmpty()) {
                QueryProductDetailsParams firstParams = (QueryProductDetailsParams) pendingParams.get(0);
                pendingParams.remove(0);
                // The pending list and the empty result list pass to the chain, which drains the
                // first and fills the second.
                this.owner.queryProductDetailsInternal(firstParams, pendingParams, queryDetailsResults, offerIdMap, this.callback);
            }
        }

    }
}
