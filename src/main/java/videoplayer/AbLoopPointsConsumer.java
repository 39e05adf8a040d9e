/*
 * Captures the A and B loop points once and sets the same range on every bottom bar passed to
 * accept, so one instance can be reused across bars.
 */
package videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

/**
 * Gives each bottom bar it is applied to the restored AB loop points, in milliseconds.
 */
public final class AbLoopPointsConsumer implements Consumer<VideoBottomBarView> {
    public final long pointA;
    public final long pointB;

    public AbLoopPointsConsumer(long pointA, long pointB) {
        this.pointA = pointA;
        this.pointB = pointB;
    }

    @Override
    public void accept(VideoBottomBarView bar) {
        bar.setAbLoopRange(pointA, pointB);
    }
}
