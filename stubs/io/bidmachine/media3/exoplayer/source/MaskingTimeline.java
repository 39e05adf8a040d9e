// Stand-in for the BidMachine SDK: MaskingTimeline, only the members the app calls.
package io.bidmachine.media3.exoplayer.source;

public class MaskingTimeline {
    public Object b;
}
