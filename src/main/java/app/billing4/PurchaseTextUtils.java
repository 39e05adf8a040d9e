/*
 * Builds the price and billing-period strings for a Sku from string and plural resources.
 * formatPeriodPrice is the shared step. getPurchaseClaimText and getTryForFreeDesc each turn the
 * Sku's price into a currency symbol plus a two-decimal amount, wrap it per period, then choose a
 * template by whether the Sku has a free trial, a discount offer, both or neither.
 * getFirstCycleDiscountDesc supplies the discount phrase for those templates, and getPeriodLabel
 * names a period on its own.
 */
package app.billing4;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

import app.log.Logger2;

import java.text.DecimalFormat;
import java.util.Currency;

import app.billing2.BillingPeriod;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.PriceInfo;
import app.billing2.Sku;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PurchaseTextUtils {
    /**
     * Logger for this class; here only getFirstCycleDiscountDesc uses it, on its null-returning
     * paths.
     */
    public static final Logger2 LOG = new Logger2("IabStringUtil");

    /**
     * A null period, or a unit with no resource such as LIFETIME, leaves i2 at 0 and returns the
     * price text unchanged. Count 1 picks a plain string that takes only the price. Other counts
     * pick a plural for that count, taking the price and the count. For example, count 3 MONTH
     * with "$9.99" gives price_per_months for 3 with ("$9.99", 3).
     */
    public static String formatPeriodPrice(Context context, BillingPeriod billingPeriod, String str) {
        if (billingPeriod != null) {
            int i = billingPeriod.count;
            int i2 = 0;
            if (i == 1) {
                switch (billingPeriod.unit) {
                    case DAY:
                        i2 = R.string.price_per_day;
                        break;
                    case WEEK:
                        i2 = R.string.price_per_week;
                        break;
                    case MONTH:
                        i2 = R.string.price_per_month;
                        break;
                    case YEAR:
                        i2 = R.string.price_per_year;
                }
                if (i2 != 0) {
                    return context.getString(i2, new Object[]{str});
                }
            } else {
                switch (billingPeriod.unit) {
                    case DAY:
                        i2 = R.plurals.price_per_days;
                        break;
                    case WEEK:
                        i2 = R.plurals.price_per_weeks;
                        break;
                    case MONTH:
                        i2 = R.plurals.price_per_months;
                        break;
                    case YEAR:
                        i2 = R.plurals.price_per_years;
                }
                if (i2 != 0) {
                    return context.getResources().getQuantityString(i2, i, new Object[]{str, Integer.valueOf(i)});
                }
            }
        }
        return str;
    }

    /**
     * Lifetime Skus return a fixed claim before any price is read. Otherwise the price is the
     * uppercased currency symbol plus the value run through DecimalFormat("0.00"), which rounds to
     * two decimals and uses the default locale's separator. Symbol "$" and 4.5 give "$4.50", and
     * formatPeriodPrice then adds the period.
     */
    @NonNull
    public static String getPurchaseClaimText(@NonNull BaseLicenseUpgradeActivity baseLicenseUpgradeActivity, @NonNull Sku sku) {
        if (sku.playSkuDetails.billingPeriod.unit == BillingPeriod.PeriodUnit.LIFETIME) {
            return baseLicenseUpgradeActivity.getString(R.string.purchase_claim_lifetime);
        }
        PriceInfo priceInfo = sku.playSkuDetails.priceInfo;
        String toUpperCase = Currency.getInstance(priceInfo.currencyCode).getSymbol().toUpperCase();
        BillingPeriod billingPeriod = sku.playSkuDetails.billingPeriod;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(toUpperCase);
        stringBuilder.append(new DecimalFormat("0.00").format(priceInfo.value));
        String formatPeriodPrice = formatPeriodPrice(baseLicenseUpgradeActivity, billingPeriod, stringBuilder.toString());
        // Trial and discount: the free-trial template around first_period_discount_tips(discount
        // phrase, period price). Trial only: the free-trial template with the period price.
        // Discount only: the no-trial template around first_period_discount_tips. Neither: the
        // plain no-trial template below.
        if (sku.hasFreeTrial() || sku.hasDiscountOffer()) {
            return sku.hasFreeTrial() ? sku.hasDiscountOffer() ? baseLicenseUpgradeActivity.getString(R.string.purchase_claim_subs_with_free_trial, new Object[]{baseLicenseUpgradeActivity.getString(R.string.first_period_discount_tips, new Object[]{getFirstCycleDiscountDesc(baseLicenseUpgradeActivity, sku), formatPeriodPrice})}) : baseLicenseUpgradeActivity.getString(R.string.purchase_claim_subs_with_free_trial, new Object[]{formatPeriodPrice}) : baseLicenseUpgradeActivity.getString(R.string.purchase_claim_subs_without_free_trial, new Object[]{baseLicenseUpgradeActivity.getString(R.string.first_period_discount_tips, new Object[]{getFirstCycleDiscountDesc(baseLicenseUpgradeActivity, sku), formatPeriodPrice})});
        }
        return baseLicenseUpgradeActivity.getString(R.string.purchase_claim_subs_without_free_trial, new Object[]{formatPeriodPrice});
    }

    /**
     * The count passed to the plural is the discount period's count times the offer's cycle count.
     * Returns null after logging when the discount period or its price is missing, or when the
     * unit is not DAY, WEEK, MONTH or YEAR.
     */
    @Nullable
    public static String getFirstCycleDiscountDesc(Context context, Sku sku) {
        PlaySkuDetailInfo playSkuDetailInfo = sku.playSkuDetails;
        BillingPeriod billingPeriod = playSkuDetailInfo.discountOfferPeriod;
        PriceInfo priceInfo = playSkuDetailInfo.discountOfferPriceInfo;
        if (!(billingPeriod == null || priceInfo == null)) {
            int pluralsId;
            String str = priceInfo.displayPrice;
            BillingPeriod.PeriodUnit periodUnit = billingPeriod.unit;
            if (periodUnit == BillingPeriod.PeriodUnit.DAY) {
                pluralsId = R.plurals.first_day_discount;
            } else if (periodUnit == BillingPeriod.PeriodUnit.WEEK) {
                pluralsId = R.plurals.first_week_discount;
            } else if (periodUnit == BillingPeriod.PeriodUnit.MONTH) {
                pluralsId = R.plurals.first_month_discount;
            } else if (periodUnit == BillingPeriod.PeriodUnit.YEAR) {
                pluralsId = R.plurals.first_year_discount;
            } else {
                LOG.error("Unknown firstCycleDiscountPeriod: " + periodUnit + ", return null for getFirstCycleDiscountDesc", null);
                return null;
            }
            // Example: a 1-week period over 4 cycles gives 4, so first_week_discount is chosen for
            // 4 with (price text, 4).
            int i = billingPeriod.count * playSkuDetailInfo.discountOfferCycleCount;
            // With several cycles the display price is per cycle, so it is first wrapped as a
            // per-period price; a single cycle keeps the bare display price.
            if (playSkuDetailInfo.discountOfferCycleCount > 1) {
                str = formatPeriodPrice(context, billingPeriod, str);
            }
            return context.getResources().getQuantityString(pluralsId, i, new Object[]{str, Integer.valueOf(i)});
        }
        LOG.error("firstCycleDiscountPeriod or priceInfo is null, return null for getFirstCycleDiscountDesc", null);
        return null;
    }

    /**
     * Uses the same price text as getPurchaseClaimText but with no LIFETIME shortcut, and returns
     * null when the Sku has neither a free trial nor a discount offer. Both trial templates take
     * getFreeTrialCycles() as their first argument; the discount-only case returns
     * first_period_discount_tips directly.
     */
    @Nullable
    public static String getTryForFreeDesc(@NonNull BaseLicenseUpgradeActivity baseLicenseUpgradeActivity, @NonNull Sku sku) {
        PriceInfo priceInfo = sku.playSkuDetails.priceInfo;
        String toUpperCase = Currency.getInstance(priceInfo.currencyCode).getSymbol().toUpperCase();
        BillingPeriod billingPeriod = sku.playSkuDetails.billingPeriod;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(toUpperCase);
        stringBuilder.append(new DecimalFormat("0.00").format(priceInfo.value));
        String formatPeriodPrice = formatPeriodPrice(baseLicenseUpgradeActivity, billingPeriod, stringBuilder.toString());
        if (sku.hasFreeTrial() || sku.hasDiscountOffer()) {
            return sku.hasFreeTrial() ? sku.hasDiscountOffer() ? baseLicenseUpgradeActivity.getString(R.string.try_for_free_and_first_period_discount_tips, new Object[]{sku.getFreeTrialCycles(), getFirstCycleDiscountDesc(baseLicenseUpgradeActivity, sku), formatPeriodPrice}) : baseLicenseUpgradeActivity.getString(R.string.try_for_free_tips, new Object[]{sku.getFreeTrialCycles(), formatPeriodPrice}) : baseLicenseUpgradeActivity.getString(R.string.first_period_discount_tips, new Object[]{getFirstCycleDiscountDesc(baseLicenseUpgradeActivity, sku), formatPeriodPrice});
        } else {
            return null;
        }
    }

    /**
     * billingPeriod must be non-null, since its fields are read at once. Count 1 gives one fixed
     * string per unit; any other count gives a plural taking the count, so count 2 WEEK gives
     * every_week_number for 2. LIFETIME gives the lifetime string for any count, and an unmatched
     * unit falls through to null.
     */
    public static String getPeriodLabel(BaseLicenseUpgradeActivity baseLicenseUpgradeActivity, BillingPeriod billingPeriod) {
        BillingPeriod.PeriodUnit periodUnit = billingPeriod.unit;
        int i = billingPeriod.count;
        if (i == 1) {
            switch (periodUnit) {
                case DAY:
                    return baseLicenseUpgradeActivity.getResources().getString(R.string.daily);
                case WEEK:
                    return baseLicenseUpgradeActivity.getResources().getString(R.string.weekly);
                case MONTH:
                    return baseLicenseUpgradeActivity.getResources().getString(R.string.monthly);
                case YEAR:
                    return baseLicenseUpgradeActivity.getResources().getString(R.string.yearly);
                case LIFETIME:
                    return baseLicenseUpgradeActivity.getString(R.string.lifetime);
            }
        } else {
            switch (periodUnit) {
                case DAY:
                    return baseLicenseUpgradeActivity.getResources().getQuantityString(R.plurals.every_day_number, i, new Object[]{Integer.valueOf(i)});
                case WEEK:
                    return baseLicenseUpgradeActivity.getResources().getQuantityString(R.plurals.every_week_number, i, new Object[]{Integer.valueOf(i)});
                case MONTH:
                    return baseLicenseUpgradeActivity.getResources().getQuantityString(R.plurals.every_month_number, i, new Object[]{Integer.valueOf(i)});
                case YEAR:
                    return baseLicenseUpgradeActivity.getResources().getQuantityString(R.plurals.every_year_number, i, new Object[]{Integer.valueOf(i)});
                case LIFETIME:
                    return baseLicenseUpgradeActivity.getString(R.string.lifetime);
            }
        }
        return null;
    }
}
