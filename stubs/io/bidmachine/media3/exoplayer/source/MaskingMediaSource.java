// Stand-in for the BidMachine SDK: MaskingMediaSource, only the members the app calls.
package io.bidmachine.media3.exoplayer.source;

public class MaskingMediaSource {
    public Object first;
    public boolean flag;

    public MaskingMediaSource(MediaSource p0, boolean p1) {
        this.first = p0;
        this.flag = p1;
    }

    public Object o;

    /**
     * Releases nothing here, unlike media3, which releases the wrapped source's period.
     */
    public void releasePeriod(MediaPeriod p0) {
    }

}
