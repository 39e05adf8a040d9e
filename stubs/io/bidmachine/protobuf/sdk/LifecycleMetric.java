// Stand-in for the BidMachine SDK: LifecycleMetric, only the members the app calls.
package io.bidmachine.protobuf.sdk;

public class LifecycleMetric {
    public static class LifecycleState {
    }
}
