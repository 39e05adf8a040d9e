/*
 * Asks the VideoBottomBarView passed to accept to update its layout; it holds no state, so one
 * instance can be reused.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarUpdateConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).updateLayout();
    }
}
