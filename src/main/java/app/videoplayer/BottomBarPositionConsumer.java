/*
 * Captures a playback position when built and sets it as the current position of the
 * VideoBottomBarView it is applied to.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarPositionConsumer implements Consumer {

    public final long position;

    public BottomBarPositionConsumer(long position) {
        this.position = position;
    }

    @Override
    public final void accept(Object object) {
        long position = this.position;
        ((VideoBottomBarView) object).setCurrentPosition(position);
    }
}
