package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

/** Clears the muted-by-dragging state of a bottom bar. */
public final class BottomBarUnmuteConsumer implements Consumer<VideoBottomBarView> {
    /**
     * Counterpart of BottomBarMuteConsumer, which sets the same flag to true.
     */
    @Override public void accept(VideoBottomBarView bar) { bar.setIsMutedByDragging(false); }
}
