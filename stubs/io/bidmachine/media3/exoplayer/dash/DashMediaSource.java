// Stand-in for the BidMachine SDK: DashMediaSource, only the members the app calls.
package io.bidmachine.media3.exoplayer.dash;

public class DashMediaSource {
    public static void A() {
    }
}
