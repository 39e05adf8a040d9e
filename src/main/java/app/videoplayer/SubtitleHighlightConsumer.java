/*
 * Sets a bottom bar's subtitle-button highlight to a value fixed at construction, so separate
 * instances serve for setting and clearing it.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class SubtitleHighlightConsumer implements Consumer<VideoBottomBarView> {
    public final boolean highlighted;

    public SubtitleHighlightConsumer(boolean highlighted) { this.highlighted = highlighted; }

    @Override
    public void accept(VideoBottomBarView bar) { bar.setSubtitleButtonHighlighted(highlighted); }
}
