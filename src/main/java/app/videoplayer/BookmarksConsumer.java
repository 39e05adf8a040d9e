/*
 * Pushes the owning full-screen controller's bookmarks into a bottom bar view. The bookmarks field
 * is read each time accept runs, not when the consumer is built.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BookmarksConsumer implements Consumer<VideoBottomBarView> {
    public final FullScreenVideoController owner;

    public BookmarksConsumer(FullScreenVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(VideoBottomBarView view) {
        view.setBookmarks(owner.bookmarks);
    }
}
