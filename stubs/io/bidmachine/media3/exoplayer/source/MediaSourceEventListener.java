// Stand-in for the BidMachine SDK: MediaSourceEventListener, only the members the app calls.
package io.bidmachine.media3.exoplayer.source;

public interface MediaSourceEventListener {
}
