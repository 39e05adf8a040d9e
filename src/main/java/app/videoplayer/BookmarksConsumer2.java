/*
 * Pushes a FullScreenVideoController's bookmarks into the VideoBottomBarView passed to accept,
 * reading the controller's field at each call rather than copying it at construction.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BookmarksConsumer2 implements Consumer {
    public final FullScreenVideoController player;

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setBookmarks(this.player.bookmarks);
    }

    public BookmarksConsumer2(FullScreenVideoController fullScreenVideoController) {
        this.player = fullScreenVideoController;
    }
}
