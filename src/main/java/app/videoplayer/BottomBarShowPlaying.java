/*
 * Consumer that marks a VideoBottomBarView as Playing and then refreshes its visibility. The state
 * is set first so that the refresh sees it.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarShowPlaying
        implements Consumer {

    @Override
    public void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        videoBottomBarView.loadState = VideoBottomBarView.LoadState.Playing;
        videoBottomBarView.refreshVisibility();
    }
}
