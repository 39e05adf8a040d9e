/*
 * Marks a VideoBottomBarView as loading and refreshes its visibility; the argument must be a
 * VideoBottomBarView or the cast throws.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarLoader implements Consumer {
    @Override
    public final void accept(final Object o) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) o;
        videoBottomBarView.loadState = VideoBottomBarView.LoadState.Loading;
        videoBottomBarView.refreshVisibility();
    }
}
