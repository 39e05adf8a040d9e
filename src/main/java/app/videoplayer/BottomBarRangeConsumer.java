/*
 * Holds two long values fixed at construction and hands them to a bottom bar's updateTime every
 * time the consumer is applied.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarRangeConsumer implements Consumer<VideoBottomBarView> {
    public final long startMs;
    public final long endMs;

    public BottomBarRangeConsumer(long startMs, long endMs) { this.startMs = startMs; this.endMs = endMs; }
    @Override public void accept(VideoBottomBarView bar) { bar.updateTime(startMs, endMs); }
}
