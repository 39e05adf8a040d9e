// Stand-in for the BidMachine SDK: AdCachePlacementControl, only the members the app calls.
package io.bidmachine.protobuf;

public class AdCachePlacementControl {
    /** How many responses of a placement the cache holds; 0 means the caller's default. */
    public int getMaxCacheSize() {
        return 0;
    }

    /** How many loaded responses of a placement are kept; 0 means the caller's default. */
    public int getMaxRetainCount() {
        return 0;
    }
}
