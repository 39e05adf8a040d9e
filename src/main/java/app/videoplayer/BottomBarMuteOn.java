/*
 * Consumer that sets a VideoBottomBarView's muted-by-dragging flag by passing true.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarMuteOn
        implements Consumer {

    @Override
    public void accept(Object obj) {
        ((VideoBottomBarView) obj).setIsMutedByDragging(true);
    }
}
