/*
 * Applies window insets to a bottom bar as padding on the left, right and bottom, with the top
 * padding set to zero.
 */
package app.videoplayer;

import androidx.core.graphics.Insets;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class PaddingConsumer implements Consumer {
    /**
     * Insets supplied by the caller; only the left, right and bottom values are read.
     */
    public final Insets padding;

    public PaddingConsumer(Insets insets) {
        padding = insets;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setPadding(padding.left, 0, padding.right, padding.bottom);
    }
}
