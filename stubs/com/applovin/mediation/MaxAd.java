// Stand-in for AppLovin MAX: a shown ad and what it earned.
package com.applovin.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MaxAd {
    @NonNull
    MaxAdFormat getFormat();

    @NonNull
    String getAdUnitId();

    @NonNull
    String getNetworkName();

    @Nullable
    String getNetworkPlacement();

    /** In US dollars; -1 when unknown. */
    double getRevenue();

    /** "publisher_defined", "exact", "estimated" or "undefined". */
    @NonNull
    String getRevenuePrecision();
}
