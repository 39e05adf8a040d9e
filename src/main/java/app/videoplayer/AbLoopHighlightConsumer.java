/*
 * Consumer that applies a fixed A-B loop highlight flag, chosen at construction, through a bottom
 * bar view's setAbLoopButtonHighlighted.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class AbLoopHighlightConsumer implements Consumer<VideoBottomBarView> {
    public final boolean highlighted;
    public AbLoopHighlightConsumer(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public final void accept(VideoBottomBarView view) {
        boolean highlighted = this.highlighted;
        view.setAbLoopButtonHighlighted(highlighted);
    }
}
