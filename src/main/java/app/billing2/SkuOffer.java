/*
 * Base for offers: holds an offer token and a value, while each subclass reports its kind as an
 * int.
 */
package app.billing2;

import androidx.annotation.NonNull;

public abstract class SkuOffer {
    public final String offerToken;
    public final double value;

    public SkuOffer(@NonNull String str, double d) {
        offerToken = str;
        value = d;
    }

    public abstract int getKind();
}
