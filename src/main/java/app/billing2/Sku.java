/*
 * Describes one purchasable product: its type, id, discount percent and optional Play details,
 * plus a nested offer token and id pair used for subscriptions. The trial and discount queries
 * read through playSkuDetails and fall back to 0 or false when it is null, so a Sku built without
 * Play details stays usable.
 */
package app.billing2;

import androidx.annotation.NonNull;
import androidx.lifecycle.q0_2;

public final class Sku {
    public final double discountPercent;
    public final PlaySkuDetailInfo playSkuDetails;
    public final String skuId;
    public final int skuType;

    /**
     * 订阅类产品对应的offer信息
     */
    public static final class SubscriptionOfferInfo {
        public final String offerId;
        public final String offerToken;

        /**
         * The first argument is the token and the second the id, the reverse of the field
         * declaration order.
         */
        public SubscriptionOfferInfo(String str, String str2) {
            offerToken = str;
            offerId = str2;
        }

        @NonNull
        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("SubscriptionOfferInfo{offerToken=");
            sb.append(offerToken);
            sb.append(", offerId=");
            String str = offerId;
            sb.append(str);
            sb.append('}');
            return sb.toString();
        }
    }

    public Sku(int skuType, String skuId, double discountPercent, PlaySkuDetailInfo playSkuDetails) {
        this.skuType = skuType;
        this.skuId = skuId;
        this.discountPercent = discountPercent;
        this.playSkuDetails = playSkuDetails;
    }

    /**
     * E.g. details whose free-trial period getCount gives 3 yield 3; hasFreeTrial can still be
     * true while this returns 0 if that period is null.
     */
    public final int getFreeTrialCycles() {
        PlaySkuDetailInfo playSkuDetailInfo = playSkuDetails;
        int i = 0;
        if (playSkuDetailInfo != null) {
            BillingPeriod period = playSkuDetailInfo.freeTrialPeriod;
            if (period != null) {
                int count = period.getCount();
                return count;
            }
        }
        return i;
    }

    public final boolean hasDiscountOffer() {
        PlaySkuDetailInfo playSkuDetailInfo = playSkuDetails;
        boolean z = playSkuDetailInfo != null && playSkuDetailInfo.hasDiscountOffer;
        return z;
    }

    public final boolean hasFreeTrial() {
        PlaySkuDetailInfo playSkuDetailInfo = playSkuDetails;
        boolean z = playSkuDetailInfo != null && playSkuDetailInfo.hasFreeTrial;
        return z;
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Sku{mDiscountPercent=");
        sb.append(discountPercent);
        sb.append(", mSkuType=");
        // skuType is printed through q0_2.f, not as a raw int.
        String f = q0_2.f(skuType);
        sb.append(f);
        sb.append(", mSkuId='");
        sb.append(skuId);
        sb.append("', mPlaySkuDetails=");
        sb.append(playSkuDetails);
        sb.append('}');
        return sb.toString();
    }
}
