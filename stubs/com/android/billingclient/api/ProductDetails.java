// Stand-in for Google Play Billing: a product as the store describes it. The stand-in store knows
// no catalogue: it describes each product asked for by its id, at one placeholder price.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    /** The placeholder price of every product: 0.99 of the currency. */
    public static final long PLACEHOLDER_PRICE_MICROS = 990_000L;
    public static final String PLACEHOLDER_CURRENCY = "USD";
    public static final String PLACEHOLDER_PERIOD = "P1M";

    @NonNull private final String productId;
    @NonNull private final String productType;
    @Nullable private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    @Nullable private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(@NonNull String productId, @NonNull String productType) {
        this.productId = productId;
        this.productType = productType;
        // A type of exactly "subs" gets one base-plan offer whose plan id is the product id and
        // whose token is "offer-token-" plus that id. The offer has one monthly phase that recurs
        // without end (mode 1, cycle count 0). Any other type gets a one-time offer instead.
        // Google Play Billing reports the offers set up for the product in the Play Console.
        if ("subs".equals(productType)) {
            PricingPhase phase = new PricingPhase(PLACEHOLDER_PRICE_MICROS, PLACEHOLDER_CURRENCY,
                    PLACEHOLDER_PERIOD, 0, 1);
            this.subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(productId, null,
                    "offer-token-" + productId, new PricingPhases(Collections.singletonList(phase))));
            this.oneTimePurchaseOfferDetails = null;
        } else {
            this.subscriptionOfferDetails = null;
            this.oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(PLACEHOLDER_PRICE_MICROS,
                    PLACEHOLDER_CURRENCY);
        }
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @NonNull
    public String getProductType() {
        return productType;
    }

    /**
     * Google Play Billing returns the title and name set up for the product in the Play Console.
     * This stub returns the product id for both.
     */
    @NonNull
    public String getTitle() {
        return productId;
    }

    @NonNull
    public String getName() {
        return productId;
    }

    @Nullable
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @NonNull
    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
    }

    /**
     * Builds the code, a space and two decimals, so 990000 micros in USD gives "USD 0.99". Google
     * Play Billing gives a price the store formatted for the user's locale, such as "$0.99".
     */
    static String formatPrice(long micros, String currency) {
        return currency + " " + String.format(java.util.Locale.US, "%.2f", micros / 1_000_000.0);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        @NonNull private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, @NonNull String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        @NonNull
        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        @NonNull
        public String getFormattedPrice() {
            return formatPrice(priceAmountMicros, priceCurrencyCode);
        }
    }

    public static final class SubscriptionOfferDetails {
        @NonNull private final String basePlanId;
        @Nullable private final String offerId;
        @NonNull private final String offerToken;
        @NonNull private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(@NonNull String basePlanId, @Nullable String offerId, @NonNull String offerToken,
                                 @NonNull PricingPhases pricingPhases) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        @NonNull
        public String getBasePlanId() {
            return basePlanId;
        }

        @Nullable
        public String getOfferId() {
            return offerId;
        }

        @NonNull
        public String getOfferToken() {
            return offerToken;
        }

        @NonNull
        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        @NonNull private final List<PricingPhase> pricingPhaseList;

        PricingPhases(@NonNull List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        @NonNull
        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        @NonNull private final String priceCurrencyCode;
        @NonNull private final String billingPeriod;
        private final int billingCycleCount;
        private final int recurrenceMode;

        PricingPhase(long priceAmountMicros, @NonNull String priceCurrencyCode, @NonNull String billingPeriod,
                     int billingCycleCount, int recurrenceMode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
            this.billingCycleCount = billingCycleCount;
            this.recurrenceMode = recurrenceMode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        @NonNull
        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        @NonNull
        public String getFormattedPrice() {
            return formatPrice(priceAmountMicros, priceCurrencyCode);
        }

        @NonNull
        public String getBillingPeriod() {
            return billingPeriod;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }

        /** 1: recurs without end, 2: recurs a set number of cycles, 3: does not recur. */
        public int getRecurrenceMode() {
            return recurrenceMode;
        }
    }
}
