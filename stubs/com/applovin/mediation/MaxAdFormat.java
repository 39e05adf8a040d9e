// Stand-in for AppLovin MAX: the kinds of ad, by label.
package com.applovin.mediation;

import androidx.annotation.NonNull;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE");
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN");

    @NonNull private final String label;

    private MaxAdFormat(@NonNull String label) {
        this.label = label;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    @NonNull
    @Override
    public String toString() {
        return "MaxAdFormat{label='" + label + "'}";
    }
}
