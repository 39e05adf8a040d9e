// Stand-in for the BidMachine SDK: VideoPlayerActivity, only the members the app calls.
package io.bidmachine.nativead.view;

public class VideoPlayerActivity {
    public Object a;
}
