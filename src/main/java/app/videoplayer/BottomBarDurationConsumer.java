/*
 * Captures a duration when built and later sets it on the VideoBottomBarView it is applied to. Any
 * other argument type throws ClassCastException.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarDurationConsumer implements Consumer {

    public final long duration;

    public BottomBarDurationConsumer(long duration) {
        this.duration = duration;
    }

    @Override
    public final void accept(Object object) {
        long duration = this.duration;
        ((VideoBottomBarView) object).setDuration(duration);
    }
}
