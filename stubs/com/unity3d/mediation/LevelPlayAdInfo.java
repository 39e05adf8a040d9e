// Stand-in for LevelPlay (ironSource): what a shown ad was and earned.
package com.unity3d.mediation;

import androidx.annotation.NonNull;

public final class LevelPlayAdInfo {
    @NonNull private final String adUnitId;
    @NonNull private final String adFormat;
    @NonNull private final String adNetwork;
    private final double revenue;

    public LevelPlayAdInfo(@NonNull String adUnitId, @NonNull String adFormat, @NonNull String adNetwork,
                           double revenue) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @NonNull
    public String getAdFormat() {
        return adFormat;
    }

    @NonNull
    public String getAdNetwork() {
        return adNetwork;
    }

    public double getRevenue() {
        return revenue;
    }
}
