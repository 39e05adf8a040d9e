// Stand-in for the BidMachine SDK: Timeline, only the members the app calls.
package io.bidmachine.media3.common;

public class Timeline {
    public static Object a;
}
