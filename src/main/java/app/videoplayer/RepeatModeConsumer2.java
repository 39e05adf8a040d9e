/*
 * Applies the RepeatMode captured at construction to a VideoBottomBarView passed to accept, so a
 * mode change can be sent to the bar as one reusable action.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

import app.player.model.RepeatMode;

public final class RepeatModeConsumer2 implements Consumer {
    public final RepeatMode repeatMode;

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setVideoPlayRepeatMode(this.repeatMode);
    }

    public RepeatModeConsumer2(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }
}
