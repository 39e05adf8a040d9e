// Stand-in for LevelPlay (ironSource): the data of one impression: its ad unit, network and
// revenue.
package com.unity3d.mediation.impression;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LevelPlayImpressionData {
    /** The class's companion object. */
    @NonNull public static final a_2 Companion = new a_2();

    @Nullable private final String adUnitId;
    @Nullable private final String adNetwork;
    @Nullable private final Double revenue;

    public LevelPlayImpressionData(@Nullable String adUnitId, @Nullable String adNetwork, @Nullable Double revenue) {
        this.adUnitId = adUnitId;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    @Nullable
    public String getMediationAdUnitId() {
        return adUnitId;
    }

    @Nullable
    public String getAdNetwork() {
        return adNetwork;
    }

    @Nullable
    public Double getRevenue() {
        return revenue;
    }

    public static final class a_2 {
        a_2() {
        }
    }
}
