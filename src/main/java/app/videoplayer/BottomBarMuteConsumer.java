package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

/** Marks a bottom bar as muted by dragging. */
public final class BottomBarMuteConsumer implements Consumer<VideoBottomBarView> {
    /**
     * Counterpart of BottomBarUnmuteConsumer; both only set the dragging mute flag.
     */
    @Override public void accept(VideoBottomBarView bar) { bar.setIsMutedByDragging(true); }
}
