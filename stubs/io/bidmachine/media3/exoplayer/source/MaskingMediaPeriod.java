// Stand-in for the BidMachine SDK: MaskingMediaPeriod, only the members the app calls.
package io.bidmachine.media3.exoplayer.source;

public class MaskingMediaPeriod {
}
