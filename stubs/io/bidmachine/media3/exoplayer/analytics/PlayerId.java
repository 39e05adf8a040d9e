// Stand-in for the BidMachine SDK: PlayerId, only the members the app calls.
package io.bidmachine.media3.exoplayer.analytics;

public class PlayerId {
}
