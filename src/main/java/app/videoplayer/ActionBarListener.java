/*
 * Scroll listener for the video action bar that only keeps a reference to its owning full-screen
 * controller and defines no methods of its own.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class ActionBarListener implements VideoActionBarView.ScrollListener {
    public final FullScreenVideoController owner;

    public ActionBarListener(FullScreenVideoController fullScreenVideoController) {
        this.owner = fullScreenVideoController;
    }
}
