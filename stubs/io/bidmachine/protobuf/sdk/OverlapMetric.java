// Stand-in for the BidMachine SDK: OverlapMetric, only the members the app calls.
package io.bidmachine.protobuf.sdk;

public class OverlapMetric {
    /** Where an overlap measurement applies. */
    public enum OverlapScope {
        OVERLAP_SCOPE_UNSPECIFIED
    }
}
