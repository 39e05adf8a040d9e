/*
 * Pairs an ISO currency code with an amount and builds displayPrice once, at construction, as the
 * currency symbol followed by the amount with two decimals.
 */
package app.billing2;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.Currency;

/**
 * 价格信息，包含 currencyCode，value
 * 其中 currencyCode 示例："USD"
 */
public final class PriceInfo {
    public Currency currency;
    public final String currencyCode;
    public final String displayPrice;
    public final double value;

    public PriceInfo(String currencyCode, double value) {
        this.value = value;
        this.currencyCode = currencyCode;
        StringBuilder sb = new StringBuilder();
        // currency has no initializer and is not set before this point, so the lookup always runs;
        // an unknown code makes Currency.getInstance throw.
        if (currency == null) {
            currency = Currency.getInstance(currencyCode);
        }
        String symbol = currency.getSymbol();
        sb.append(symbol);
        // Two fixed decimals, e.g. 9.5 gives 9.50, so a $ symbol yields $9.50; symbol and decimal
        // separator follow the default locale.
        String format = new DecimalFormat("0.00").format(value);
        sb.append(format);
        displayPrice = sb.toString();
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("PriceInfo{mCurrencyCode='");
        sb.append(currencyCode);
        sb.append("', mValue=");
        sb.append(value);
        sb.append(", mDisplayPrice='");
        sb.append(displayPrice);
        sb.append("', mCurrency=");
        sb.append(currency);
        sb.append('}');
        return sb.toString();
    }
}
