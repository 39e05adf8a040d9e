// Stand-in for the BidMachine SDK: AdRequestParameters, only the members the app calls.
package io.bidmachine;

import com.explorestack.protobuf.adcom.Placement;

public class AdRequestParameters {
    public AdRequestParameters(AdPlacementConfig p0) {
    }

    public Object getAdsType() {
        return null;
    }
    public Object isParametersMatched(Object p0) {
        return null;
    }

    public Object isPricePassedByPriceFloor(Object p0) {
        return null;
    }

    public boolean isParametersMatched(AdRequestParameters p0) {
        return false;
    }

    public boolean isPlacementObjectValid(Placement p0) {
        return false;
    }
    public static class Placement {
    }
}
