/*
 * Sends a start and end pair, fixed at construction, to the A-B loop range of a VideoBottomBarView
 * passed to accept.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class TimeRangeConsumer implements Consumer {
    public final long end;
    public final long start;

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setAbLoopRange(this.start, this.end);
    }

    /**
     * The parameter order is start then end, matching setAbLoopRange, even though the fields are
     * declared end first.
     */
    public TimeRangeConsumer(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
