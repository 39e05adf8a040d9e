/*
 * Rebuilds a bottom bar's toolbar actions from the list VideoPlayerUtils filters for the owner's
 * context and current item.
 */
package app.videoplayer;

import app.capture.VideoPlayerUtils;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class TimeTextConsumer implements Consumer {
    public final FullScreenVideoController owner;

    public TimeTextConsumer(FullScreenVideoController fullScreenVideoController) {
        owner = fullScreenVideoController;
    }

    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        FullScreenVideoController fullScreenVideoController = owner;
        // The current item is fetched when accept runs, so each bar gets the actions for whichever
        // item is current at that moment.
        videoBottomBarView.setToolbarActions(VideoPlayerUtils.getFilteredToolbarActions(fullScreenVideoController.context, fullScreenVideoController.getCurrentItem()));
    }
}
