// Stand-in for the BidMachine SDK: AdPlacementConfig, only the members the app calls.
package io.bidmachine;

public class AdPlacementConfig {
    public Object getAdFormat() {
        return null;
    }
    public static void bannerBuilder() {
    }
}
