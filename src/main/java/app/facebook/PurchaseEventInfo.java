/*
 * Immutable record of a verified purchase. The extras Bundle is kept as given, not copied, so
 * later changes by the caller show through.
 */
package app.facebook;

import android.os.Bundle;

/**
 * What a verified in-app purchase is reported to analytics with.
 */
public final class PurchaseEventInfo {
    public final String currency;
    public final double value;
    public final String orderId;
    public final String purchaseToken;
    public final String scene;
    public final boolean discountOffer;
    public final boolean freeTrial;
    public final Bundle extras;

    public PurchaseEventInfo(String currency, double value, String orderId, String purchaseToken, String scene,
                             boolean discountOffer, boolean freeTrial, Bundle extras) {
        this.currency = currency;
        this.value = value;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.scene = scene;
        this.discountOffer = discountOffer;
        this.freeTrial = freeTrial;
        this.extras = extras;
    }
}
