// Stand-in for the BidMachine SDK: DrmSessionEventListener, only the members the app calls.
package io.bidmachine.media3.exoplayer.drm;

public interface DrmSessionEventListener {
}
