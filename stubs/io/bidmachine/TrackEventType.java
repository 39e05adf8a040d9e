// Stand-in for the BidMachine SDK: TrackEventType, only the members the app calls.
package io.bidmachine;

public class TrackEventType {
    public static Object AdUnitLoadStart;

    public static Object InitLoading;
}
