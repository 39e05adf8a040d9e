// Stand-in for the BidMachine SDK: ShuffleOrder, only the members the app calls.
package io.bidmachine.media3.exoplayer.source;

public class ShuffleOrder {
    public static class DefaultShuffleOrder {
    }
}
