/*
 * A Consumer that enables or disables a video bottom bar's previous and next buttons from the
 * player's PlayQueue. It reaches the controller through the bar's progress callback, which must be
 * a FullScreenVideoController.BottomBarCallback, and it does nothing when that callback is null.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

import app.player.settings.VideoPlayerController;

public final class BottomBarButtonStateUpdater implements Consumer {

    public BottomBarButtonStateUpdater() {
    }

    @Override
    public final void accept(Object object) {
        VideoBottomBarView view = (VideoBottomBarView) object;
        if (view.progressCallback != null) {
            VideoPlayerController controller = ((FullScreenVideoController.BottomBarCallback) view.progressCallback).outer.getPlayerController();
            boolean prevEnabled;
            // No controller or no queue disables the button. With a queue, hasPrevious decides, so
            // in non-random mode index 0 gives false.
            if (controller != null) {
                PlayQueue queue = controller.playlistController;
                prevEnabled = queue != null && queue.hasPrevious();
            } else {
                prevEnabled = false;
            }
            view.prevButton.setEnabled(prevEnabled);
            view.setButtonEnabled(view.prevButton, prevEnabled);
            // The next button follows the same rule through hasNext. With count 5 in order it is
            // enabled up to index 3.
            controller = ((FullScreenVideoController.BottomBarCallback) view.progressCallback).outer.getPlayerController();
            boolean nextEnabled;
            if (controller != null) {
                PlayQueue queue = controller.playlistController;
                nextEnabled = queue != null && queue.hasNext();
            } else {
                nextEnabled = false;
            }

            view.nextButton.setEnabled(nextEnabled);
            view.setButtonEnabled(view.nextButton, nextEnabled);
        }

    }
}
