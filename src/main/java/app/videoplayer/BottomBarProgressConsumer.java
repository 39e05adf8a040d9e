/*
 * Carries a start and an end value captured at construction and passes both, unchanged and in that
 * order, to a bottom bar's updateTime.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarProgressConsumer implements Consumer<VideoBottomBarView> {
    public final long startMs;
    public final long endMs;

    public BottomBarProgressConsumer(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public void accept(VideoBottomBarView view) { view.updateTime(startMs, endMs); }
}
