// Stand-in for the BidMachine SDK: AdCachePlacementControl, only the members the app calls.
package io.bidmachine.protobuf;

public class AdCachePlacementControl {
    public Object getMaxCacheSize() {
        return null;
    }

    public Object getMaxRetainCount() {
        return null;
    }
}
