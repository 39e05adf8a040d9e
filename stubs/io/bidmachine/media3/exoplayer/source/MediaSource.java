// Stand-in for the BidMachine SDK: MediaSource, only the members the app calls.
package io.bidmachine.media3.exoplayer.source;

import io.bidmachine.media3.exoplayer.MediaSourceList;

public class MediaSource {
    public void i(MediaSourceList.ForwardingListener p0) {
    }

    public void l(MediaSourceList.ForwardingListener p0) {
    }
    public static class MediaPeriodId {
    }
}
