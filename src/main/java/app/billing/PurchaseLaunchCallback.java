/*
 * Final step of a purchase: once advertising ids are resolved, it builds Play Billing flow
 * parameters for one product and launches the flow on the given activity. The account id comes
 * from the advertising id or a device id, and the profile id encodes the secondary id and the
 * purchase scene. A successful launch records the scene, extras and listener in the owner's maps
 * under the product id; a failed launch reports its response code to the listener.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;


import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import app.billing2.PlaySkuDetailInfo;
import app.billing2.Sku;
import app.log.DeviceIdProvider;
import app.contract.BaseView;

import java.util.ArrayList;

import licensing.PurchaseFlowListener;

import adid.AdIdHelper;

public final class PurchaseLaunchCallback implements AdIdHelper.Callback {
    public final PurchaseFlowStarter starter;
    public final DebouncedCallback guard;
    public final PurchaseFlowListener tracker;
    public final Activity activity;
    public final PlaySkuDetailInfo skuDetail;
    public final String scene;
    public final Bundle extras;

    public PurchaseLaunchCallback(PurchaseFlowStarter starter, DebouncedCallback guard, PurchaseFlowListener tracker, Activity activity, PlaySkuDetailInfo skuDetail, String scene, Bundle extras) {
        this.starter = starter;
        this.guard = guard;
        this.tracker = tracker;
        this.activity = activity;
        this.skuDetail = skuDetail;
        this.scene = scene;
        this.extras = extras;
    }

    @Override
    public final void onIdsResolved(AdIdHelper.AdIds ids) {
        DebouncedCallback debouncedCallback = this.guard;
        // If the guard's posted flag is set, the tracker's view shows its empty state; otherwise
        // all pending messages on the guard's handler are removed.
        if (debouncedCallback.posted) {
            BaseView ibaseView = (BaseView) this.tracker.view.presenter.view;
            if (ibaseView != null) {
                ibaseView.showEmptyState();
            }
        } else if (!debouncedCallback.posted) {
            debouncedCallback.handler.removeCallbacksAndMessages(null);
        }

        InventoryLoader owner = this.starter.owner;
        String facebookAnonId = ids.secondaryId;
        String googleAid = ids.adId;
        PlaySkuDetailInfo skuDetail = this.skuDetail;
        ProductDetails productDetails = skuDetail.productDetails;
        String skuId = productDetails.getProductId();
        InventoryLoader.LOG.debug("doPay skuId:" + skuId + " , scene: " + this.scene + ", skuDetail: " + skuDetail);
        ArrayList productDetailsParamsList = new ArrayList();
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        Sku.SubscriptionOfferInfo subscriptionOfferInfo = skuDetail.offerData;
        if (subscriptionOfferInfo != null) {
            // Only subscription details carry offer data; one-time products are built without an
            // offer, so no offer token is set for them.
            builder.setOfferToken(subscriptionOfferInfo.offerToken);
        }

        productDetailsParamsList.add(builder.build());
        String obfuscatedAccountId;
        // Example: id "abc" gives "adid-abc"; a null or empty advertising id falls back to "dcid-"
        // plus the device id.
        if (googleAid != null && !googleAid.isEmpty()) {
            obfuscatedAccountId = "adid-" + googleAid;
        } else {
            obfuscatedAccountId = "dcid-" + DeviceIdProvider.getDeviceId(owner.context);
        }

        BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setObfuscatedAccountId(obfuscatedAccountId);
        // A null secondary id becomes empty, which leaves the prefix "f-" with nothing after it.
        if (facebookAnonId == null) {
            facebookAnonId = "";
        }
        // Profile id: "f-<id>;s-<scene>", with the scene part cut to 29 characters
        String track = "f-" + facebookAnonId;
        String sceneTrack = "s-" + this.scene;
        // Example: scene "home" with secondary id "x" gives "f-x;s-home"; a longer scene part
        // keeps only its first 29 characters, while the secondary id is kept whole.
        String debugId = track + ";" + (sceneTrack.length() > 29 ? sceneTrack.substring(0, 29) : sceneTrack);

        InventoryLoader.LOG.debug("gp track id: " + debugId);
        BillingFlowParams builderParams = flowBuilder.setObfuscatedProfileId(debugId).build();
        // The code says only whether the flow opened; the purchase outcome arrives elsewhere.
        BillingResult result = owner.billingClient.launchBillingFlow(this.activity, builderParams);
        InventoryLoader.LOG.debug("Call launchBillingFlow result: " + result.getResponseCode());
        int responseCode = result.getResponseCode();
        if (responseCode != 0) {
            this.tracker.onPurchaseError(responseCode);
        } else {
            // Keyed by product id, so a second launch for the same product replaces the earlier
            // scene and listener, and replaces the extras when new ones are given.
            owner.sceneMap.put(skuId, this.scene);
            Bundle bundle = this.extras;
            if (bundle != null && !bundle.isEmpty()) {
                // A copy is stored, so later changes to the caller's bundle do not reach the map.
                owner.extrasMap.put(skuId, new Bundle(this.extras));
            }

            owner.listenerMap.put(skuId, this.tracker);
        }
    }
}
