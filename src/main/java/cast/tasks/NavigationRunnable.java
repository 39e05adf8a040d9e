/*
 * Runs a navigation request on the presenter's handler against a ZoomView captured when it was
 * posted.
 */
package cast.tasks;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import player2.ZoomView;

public final class NavigationRunnable implements Runnable {
    public final int direction;
    public final ZoomView player;

    public NavigationRunnable(int direction, ZoomView player) {
        this.direction = direction;
        this.player = player;
    }

    @Override
    public final void run() {
        int direction = this.direction;
        ZoomView player = this.player;
        // Any positive direction calls resetZoom; zero and negative values both call
        // showZoomControls, so 0 is handled like a backward request.
        if (direction > 0) {
            CastWebVideoPresenter.LOG.error("onMediaNavigationRequested: calling playNextMedia", null);
            player.resetZoom();
        } else {
            CastWebVideoPresenter.LOG.error("onMediaNavigationRequested: calling playPreviousMedia", null);
            player.showZoomControls();
        }
    }
}
