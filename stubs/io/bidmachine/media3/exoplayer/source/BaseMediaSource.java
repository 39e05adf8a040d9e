// Stand-in for the BidMachine SDK: BaseMediaSource, only the members the app calls.
package io.bidmachine.media3.exoplayer.source;

import android.os.Handler;
import io.bidmachine.media3.exoplayer.MediaSourceList;

public class BaseMediaSource {
    public void f(Handler p0, MediaSourceList.ForwardingListener p1) {
    }

    public void j(Handler p0, MediaSourceList.ForwardingListener p1) {
    }
}
