/*
 * Carries one playback position, fixed at construction, and applies it to a VideoBottomBarView
 * passed to accept, so each new position needs a new instance.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class CurrentPositionConsumer implements Consumer {
    public final long position;

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setCurrentPosition(this.position);
    }

    public CurrentPositionConsumer(long position) {
        this.position = position;
    }
}
