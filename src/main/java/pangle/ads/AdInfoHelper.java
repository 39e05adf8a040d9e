/*
 * Builds the revenue record reported for each shown Pangle ad from the ad type, the load
 * parameters and the scene. The lazily created singleton holds no state, and buildAdInfo is
 * static, so each call returns a fresh AdRevenue with its own random impression id and an empty
 * extras bundle.
 */
package pangle.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.log.Logger2;

import java.util.UUID;

import adtypes.AdType;

import bench.AdParams;

import ads2.AdRevenue;

import app.util.AppUtils;

public final class AdInfoHelper {
    static {
        // Reads the logger's shared tag; the value is not used.
        String tag = Logger2.tag;
    }

    public static volatile AdInfoHelper instance;

    /**
     * Double-checked locking on the class; the volatile field lets other threads see the instance
     * only once it is fully built.
     */
    public static AdInfoHelper getInstance() {
        if (instance == null) {
            synchronized(AdInfoHelper.class) {
                if (instance == null) {
                    instance = new AdInfoHelper();
                }
            }
        }

        return instance;
    }

    @NonNull
    public static AdRevenue buildAdInfo(@NonNull Context context, @NonNull AdType type, @NonNull AdParams param, @NonNull String scene) {
        final AdRevenue info = new AdRevenue();
        info.extra = new Bundle();
        info.mediation = "self";
        info.from = info.mediation;
        info.impressionId = UUID.randomUUID().toString();
        info.countryCode = AppUtils.getRegionCode(context);
        info.network = "pangle";
        // Placement and ad unit both take the loaded ad unit id, while the caller's placement
        // string goes to scene.
        info.placement = info.adUnit = param.adUnitId;
        info.adType = type.getName();
        info.currency = "USD";
        // Micros to dollars, divided by 1000000.0 so fractions survive: priceMicros 2500 gives revenue 0.0025.
        info.revenue = (param.priceMicros / 1000000.0);
        info.precision = "estimated";
        info.scene = scene;
        return info;
    }
}
