/*
 * Step callback that begins a purchase once the loader's preceding step succeeds. It resolves
 * advertising ids asynchronously and hands every purchase argument to PurchaseLaunchCallback,
 * which launches the billing flow. If the step fails, the purchase listener is given error code 3
 * and no flow starts.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.billing2.ErrorCode;
import app.billing2.PlaySkuDetailInfo;
import licensing.PurchaseFlowListener;
import adid.AdIdHelper;

public final class PurchaseFlowStarter implements InventoryLoader.StepCallback {

    public final InventoryLoader owner;
    public final DebouncedCallback guard;
    public final PurchaseFlowListener tracker;
    public final Activity activity;
    public final PlaySkuDetailInfo skuDetail;
    public final String scene;
    public final Bundle extras;

    public PurchaseFlowStarter(InventoryLoader owner, DebouncedCallback guard, PurchaseFlowListener tracker, Activity activity, PlaySkuDetailInfo skuDetail, String scene, Bundle extras) {
        this.owner = owner;
        this.guard = guard;
        this.tracker = tracker;
        this.activity = activity;
        this.skuDetail = skuDetail;
        this.scene = scene;
        this.extras = extras;
    }

    @Override
    public final void onError(@NonNull ErrorCode errorCode) {
        this.tracker.onPurchaseError(3);
    }

    @Override
    public final void onSuccess() {
        // The owner's context is used for the id lookup, and the launch itself waits until the ids
        // are resolved.
        AdIdHelper.getInstance().resolveAdIdAsync(this.owner.context, new PurchaseLaunchCallback(this, this.guard, this.tracker, this.activity, this.skuDetail, this.scene, this.extras));
    }
}
