// Stand-in for the BidMachine SDK: VisibilityMetric, only the members the app calls.
package io.bidmachine.protobuf.sdk;

public class VisibilityMetric {
    /** Where a visibility measurement applies. */
    public enum VisibilityScope {
        VISIBILITY_SCOPE_UNSPECIFIED
    }
}
