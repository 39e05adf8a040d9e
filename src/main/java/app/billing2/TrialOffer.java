/*
 * A SkuOffer that reports kind 2, with only the inherited token and value.
 */
package app.billing2;

public final class TrialOffer extends SkuOffer {
    @Override
    public final int getKind() {
        return 2;
    }

    public TrialOffer(String str, double d) {
        super(str, d);
    }
}
