/*
 * Immutable bundle of what one Play product offers: the base price and billing period, the
 * ProductDetails and the chosen subscription offer, plus optional free-trial and discount-offer
 * data. The four-argument constructor delegates to the full one with no trial, no discount, null
 * trial and discount periods and price, and a cycle count of 0. The full constructor only stores
 * its arguments. Sku reads the trial and discount flags and the free-trial period from here.
 */
package app.billing2;

import androidx.activity.b_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;

public final class PlaySkuDetailInfo {
    public final boolean hasDiscountOffer;
    public final boolean hasFreeTrial;
    /**
     * Number of cycles the discount offer runs for; 0 when the short constructor is used.
     */
    public final int discountOfferCycleCount;
    public final BillingPeriod billingPeriod;
    public final BillingPeriod discountOfferPeriod;
    public final BillingPeriod freeTrialPeriod;
    public final PriceInfo discountOfferPriceInfo;
    public final PriceInfo priceInfo;
    public final ProductDetails productDetails;
    public final Sku.SubscriptionOfferInfo offerData;

    public PlaySkuDetailInfo(@NonNull PriceInfo priceInfo, @Nullable BillingPeriod billingPeriod, @NonNull ProductDetails productDetails, Sku.SubscriptionOfferInfo offerData) {
        this(priceInfo, billingPeriod, productDetails, offerData, false, null, false, null, null, 0);
    }

    @Override
    @NonNull
    public final String toString() {
        // Prints all ten fields under m-prefixed labels; the last label is left open, and the
        // builder, cycle count and closing brace go to b_2.f, whose result is returned.
        StringBuilder stringBuilder = new StringBuilder("PlaySkuDetailInfo{mPriceInfo=");
        stringBuilder.append(priceInfo);
        stringBuilder.append(", mBillingPeriod=");
        stringBuilder.append(billingPeriod);
        stringBuilder.append(", mProductDetails=");
        stringBuilder.append(productDetails);
        stringBuilder.append(", mOfferData=");
        stringBuilder.append(offerData);
        stringBuilder.append(", mHasFreeTrial=");
        stringBuilder.append(hasFreeTrial);
        stringBuilder.append(", mFreeTrialPeriod=");
        stringBuilder.append(freeTrialPeriod);
        stringBuilder.append(", mHasDiscountOffer=");
        stringBuilder.append(hasDiscountOffer);
        stringBuilder.append(", mDiscountOfferPeriod=");
        stringBuilder.append(discountOfferPeriod);
        stringBuilder.append(", mDiscountOfferPriceInfo=");
        stringBuilder.append(discountOfferPriceInfo);
        stringBuilder.append(", mDiscountOfferCycleCount=");
        return b_2.f(stringBuilder, discountOfferCycleCount, '}');
    }

    /**
     * Stores every argument as given, with no checks between flags and their periods, so
     * hasFreeTrial can be true with a null freeTrialPeriod.
     */
    public PlaySkuDetailInfo(@NonNull PriceInfo priceInfo, @Nullable BillingPeriod billingPeriod, @NonNull ProductDetails productDetails, @Nullable Sku.SubscriptionOfferInfo offerData,
            boolean hasFreeTrial, @Nullable BillingPeriod freeTrialPeriod, boolean hasDiscountOffer, @Nullable BillingPeriod discountOfferPeriod, @Nullable PriceInfo discountOfferPriceInfo, int offerCycleCount) {
        this.priceInfo = priceInfo;
        this.billingPeriod = billingPeriod;
        this.productDetails = productDetails;
        this.offerData = offerData;
        this.hasFreeTrial = hasFreeTrial;
        this.freeTrialPeriod = freeTrialPeriod;
        this.hasDiscountOffer = hasDiscountOffer;
        this.discountOfferPeriod = discountOfferPeriod;
        this.discountOfferPriceInfo = discountOfferPriceInfo;
        discountOfferCycleCount = offerCycleCount;
    }
}
