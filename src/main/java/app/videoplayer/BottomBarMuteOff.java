/*
 * Consumer that clears a VideoBottomBarView's muted-by-dragging flag by passing false.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarMuteOff
        implements Consumer {

    @Override
    public void accept(Object obj) {
        ((VideoBottomBarView) obj).setIsMutedByDragging(false);
    }
}
