/*
 * Handles playlist popup events for a FullScreenVideoController. Picking an item hides the popup
 * and shows the controls. The action for that position, posted on a new Handler, runs 500 ms
 * later. Dismissal drops the popup reference and shows the controls. The repeat-mode button
 * records an analytics event and toggles the repeat mode only when the controller has a callback.
 */
package app.videoplayer;

import android.os.Handler;

import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;

import app.adapters.EventTracker;
import analytics.AnalyticsTracker;

public final class PlaylistPanelListener
        implements PlaylistPopupView.PlaylistCallback {

    public final FullScreenVideoController owner;

    public PlaylistPanelListener(
            FullScreenVideoController fullScreenVideoController) {
        owner = fullScreenVideoController;
    }

    @Override
    public final void onItemSelected(int position) {
        // new Handler() binds to the calling thread's Looper. Since postDelayed runs its action
        // later, hidePlaylist and showControllerView below always run before it.
        new Handler().postDelayed(
                new com.applovin.mediation.nativeAds.adPlacer.a_2(position, 1, this), 500);
        FullScreenVideoController fullScreenVideoController =
                owner;
        PlaylistPopupView playlistPopupView =
                fullScreenVideoController.playlistView;
        if (playlistPopupView != null) {
            playlistPopupView.hidePlaylist();
        }
        fullScreenVideoController.showControllerView();
    }

    @Override
    public final void onPlaylistDismissed() {
        FullScreenVideoController fullScreenVideoController =
                owner;
        // With the reference cleared, a later item selection skips hidePlaylist and only shows the
        // controls.
        fullScreenVideoController.playlistView = null;
        fullScreenVideoController.showControllerView();
    }

    @Override
    public final void onRepeatModeChanged() {
        FullScreenVideoController fullScreenVideoController =
                owner;
        if (fullScreenVideoController.callback != null) {
            // The event is sent only when a callback exists, so a press with no callback is
            // neither tracked nor acted on.
            EventTracker.trackEvent(
                    "source", "playlist", AnalyticsTracker.getInstance(),
                    "click_play_order");
            fullScreenVideoController.callback.toggleRepeatMode();
        }
    }
}
