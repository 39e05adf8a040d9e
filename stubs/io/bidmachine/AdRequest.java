// Stand-in for the BidMachine SDK: AdRequest, only the members the app calls.
package io.bidmachine;

import qz.d_2;

public class AdRequest {
    public AdRequest(AdRequestParameters p0) {
    }

    public f10.d_2 createUnifiedAdRequestParams(AdRequestParameters p0, TargetingParams p1, d_2 p2) {
        return null;
    }
    public static class AdRequestBuilderImpl {
    }

    public static class d_2 {
    }
}
