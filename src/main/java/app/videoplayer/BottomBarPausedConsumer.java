/*
 * Puts a VideoBottomBarView into the Paused load state, then refreshes its visibility so the view
 * reflects the new state.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarPausedConsumer implements Consumer {

    public BottomBarPausedConsumer() {
    }

    @Override
    public final void accept(Object object) {
        VideoBottomBarView view = (VideoBottomBarView) object;
        view.loadState = VideoBottomBarView.LoadState.Paused;
        view.refreshVisibility();
    }
}
