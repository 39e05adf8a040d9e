/*
 * Copies the owning controller's repeat mode onto a bottom bar. The mode is read when accept runs,
 * not when the consumer is built.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class RepeatModeConsumer implements Consumer {
    public final FullScreenVideoController owner;

    public RepeatModeConsumer(FullScreenVideoController fullScreenVideoController) {
        owner = fullScreenVideoController;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setVideoPlayRepeatMode(owner.repeatMode);
    }
}
