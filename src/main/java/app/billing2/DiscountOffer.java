/*
 * A SkuOffer that reports kind 1 and, besides the inherited token and value, carries the id of its
 * discount offer.
 */
package app.billing2;

import androidx.annotation.NonNull;

public final class DiscountOffer extends SkuOffer {
    public final String offerId;

    @Override
    public final int getKind() {
        return 1;
    }

    public DiscountOffer(@NonNull String token, double value, @NonNull String offerId) {
        super(token, value);
        this.offerId = offerId;
    }
}
