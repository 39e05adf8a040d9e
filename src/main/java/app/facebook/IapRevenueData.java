/*
 * Immutable description of one purchase's revenue. Channels read value (the price) and estimate
 * separately.
 */
package app.facebook;

import android.os.Bundle;

/**
 * What an in-app purchase's revenue is reported to the tracking channels with: the product, its
 * type and price, whether it came with a free trial or a discount offer, the estimated value and
 * the caller's extras.
 */
public final class IapRevenueData {
    public final String skuId;
    public final String iapType;
    public final String currency;
    public final double value;
    public final double estimate;
    public final boolean freeTrial;
    public final boolean discountOffer;
    public final Bundle extras;

    public IapRevenueData(String skuId, String iapType, String currency, double value, double estimate,
                          boolean freeTrial, boolean discountOffer, Bundle extras) {
        this.skuId = skuId;
        this.iapType = iapType;
        this.currency = currency;
        this.value = value;
        this.estimate = estimate;
        this.freeTrial = freeTrial;
        this.discountOffer = discountOffer;
        this.extras = extras;
    }

    @Override
    public String toString() {
        // extras is left out of the text, so logs show only the scalar fields.
        return "IapRevenueData{skuId=" + skuId + ", iapType=" + iapType + ", currency=" + currency + ", value=" + value
                + ", estimate=" + estimate + ", freeTrial=" + freeTrial + ", discountOffer=" + discountOffer + "}";
    }
}
