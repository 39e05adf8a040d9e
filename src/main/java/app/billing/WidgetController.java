/*
 * Relays a product details query's outcome unchanged to the wrapped callback, so whichever of
 * onResult or onError it receives is the one that reaches the screen.
 */
package app.billing;

import androidx.annotation.NonNull;

import app.billing2.ErrorCode;
import app.billing2.PlaySkuDetailInfo;

import billing.BillingCallback;

import java.util.Map;

/**
 * One product details query: passes its result or error on to the screen's callback.
 */
public final class WidgetController implements BillingCallback {
    /**
     * Must be non-null, because each relay dereferences it without a check.
     */
    public final BillingCallback callback;

    public WidgetController(BillingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Map<String, PlaySkuDetailInfo> skuDetails) {
        callback.onResult(skuDetails);
    }

    @Override
    public void onError(@NonNull ErrorCode errorCode) {
        callback.onError(errorCode);
    }
}
