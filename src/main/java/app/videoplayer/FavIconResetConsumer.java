/*
 * Sets the favourite icon of a given bottom bar to its not-favourite state.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class FavIconResetConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setFavIconState(false);
    }
}
