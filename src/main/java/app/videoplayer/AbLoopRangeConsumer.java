/*
 * Pushes a fixed A-B loop range and an update callback onto a given bottom bar. The start, end and
 * callback are captured when the consumer is built, so every bar it is applied to gets the same
 * values.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class AbLoopRangeConsumer implements Consumer {
    public final long startPosition;
    public final long endPosition;
    public final BottomBarListener abLoopCallback;

    public AbLoopRangeConsumer(long start, long end, BottomBarListener bottomBarListener) {
        startPosition = start;
        endPosition = end;
        abLoopCallback = bottomBarListener;
    }

    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        videoBottomBarView.setAbLoopRange(startPosition, endPosition);
        // The range is set first, and the callback is attached only after the bar already holds
        // the new ends.
        videoBottomBarView.setAbLoopUpdateCallback(abLoopCallback);
    }
}
