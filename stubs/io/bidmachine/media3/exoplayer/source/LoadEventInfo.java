// Stand-in for the BidMachine SDK: LoadEventInfo, only the members the app calls.
package io.bidmachine.media3.exoplayer.source;

public class LoadEventInfo {
}
