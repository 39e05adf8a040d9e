/*
 * Applies the repeat mode of a clicked menu item to every place that shows or uses it, then posts
 * DelayedRunnable on the menu. The host's callback must be a
 * FullScreenVideoController.ControllerImpl, and nothing happens while it is null. The mode goes to
 * the play manager's player controller, then to its widget controller, and last to the outer
 * full-screen controller.
 */
package app.player.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.download.ui.DelayedRunnable;

import app.player.model.RepeatMode;

import app.player.settings.VideoPlayerController;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.RepeatModeConsumer2;
import app.videoplayer.VideoPlayManager;

import ui.MoreMenu;

public final class RepeatModeClickListener implements View.OnClickListener {
    public final MoreMenu host;
    public final MoreMenu.Item item;

    public RepeatModeClickListener(MoreMenu host, MoreMenu.Item item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (host.callback != null) {
            RepeatMode repeatMode = item.repeatMode;
            // The cast fails if the callback is another type.
            FullScreenVideoController fullScreenController = ((FullScreenVideoController.ControllerImpl) host.callback).outer;
            VideoPlayManager videoPlayManager = fullScreenController.videoPlayManager;
            if (videoPlayManager != null) {
                VideoPlayerController videoPlayerController = videoPlayManager.controller;
                // Without a player controller the mode is still pushed to the widget controller
                // and the outer controller.
                if (videoPlayerController != null) {
                    videoPlayerController.setRepeatMode(repeatMode);
                }
                // The widget controller gets the mode on its field, bottom bars, action bar and
                // playlist view; a missing action bar or playlist view is skipped.
                FullScreenVideoController videoController = (FullScreenVideoController) videoPlayManager.widgetController;
                videoController.repeatMode = repeatMode;
                videoController.forEachBottomBar(new RepeatModeConsumer2(repeatMode));
                VideoActionBarView videoActionBarView = videoController.actionBar;
                if (videoActionBarView != null) {
                    videoActionBarView.setVideoPlayRepeatMode(repeatMode);
                }
                PlaylistPopupView playlistPopupView = videoController.playlistView;
                if (playlistPopupView != null) {
                    playlistPopupView.setVideoPlayRepeatMode(repeatMode);
                }
            }
            // The outer controller is updated whether or not a play manager exists; its playlist
            // view is refreshed instead of being set directly.
            fullScreenController.repeatMode = repeatMode;
            fullScreenController.forEachBottomBar(new RepeatModeConsumer2(repeatMode));
            VideoActionBarView videoActionBarView2 = fullScreenController.actionBar;
            if (videoActionBarView2 != null) {
                videoActionBarView2.setVideoPlayRepeatMode(repeatMode);
            }
            fullScreenController.refreshPlaylistView();
            host.post(new DelayedRunnable(host, 4));
        }
    }
}
