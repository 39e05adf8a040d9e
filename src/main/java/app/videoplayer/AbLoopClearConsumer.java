/*
 * Clears the A-B loop range on a given bottom bar by setting both ends to -1.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class AbLoopClearConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setAbLoopRange(-1L, -1L);
    }
}
