/*
 * Consumer that asks a VideoBottomBarView to recompute its visibility from its current state.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarHide
        implements Consumer {

    @Override
    public void accept(Object obj) {
        ((VideoBottomBarView) obj).refreshVisibility();
    }
}
