/*
 * Serves as a title-bar click callback, a tap callback and a lazy log message for one untyped
 * owner, casting it on each call. toggleFullscreen flips the photo viewer's bars through the
 * holder's adapter listener. onPlaylistClick opens a playlist panel on a full-screen video
 * controller, and get picks its message by kind.
 */
package io.bidmachine;

import analytics.AnalyticsTracker;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.PlaylistView;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.PhotoItemClickListener;

import gesture.TapCallback;

import logging.LazyMessage;

import playmode.RepeatMode;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlaylistPanelListener;

import waterfall.WaterfallLoader;

public final class ViewActionHandler implements LazyMessage, TitleBar.TitleBarClickCallback, TapCallback {
    public final int kind;
    public final Object owner;

    public ViewActionHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void toggleFullscreen() {
        // Nothing happens when the adapter has no item click listener.
        PhotoItemClickListener listener = ((DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder) owner).adapter.itemClickListener;
        if (listener != null) {
            DownloadTaskPhotoViewActivity activity = listener.activity;
            if (activity.toolbarVisible) {
                activity.hideBars();
            } else {
                activity.showBars();
            }
        }
    }

    @Override
    public void onPlaylistClick(View view) {
        FullScreenVideoController controller = (FullScreenVideoController) owner;
        AnalyticsTracker.getInstance().trackEvent("click_playlist", null);
        // An existing playlistView means the panel is already open, so a repeated click only
        // records the analytics event.
        if (controller.playlistView != null) {
            return;
        }
        // Controllers are hidden before the panel is built. The panel shows the callback's
        // playlist and current position, using the player's repeat mode, or RepeatList when there
        // is no player.
        controller.hideControllers(true);
        controller.playlistView = new PlaylistView(controller.context);
        controller.playlistView.setPlaylistCallback(new PlaylistPanelListener(controller));
        controller.playlistView.showPlaylist(controller.callback.getPlaylist(),
            controller.callback.getCurrentPosition(),
            controller.callback.outer.player != null ?
                controller.callback.outer.player.repeatMode :
                RepeatMode.RepeatList);
    }

    @Override
    public Object get() {
        // Kind 0 expects a String owner. Every other kind expects a WaterfallLoader and logs its
        // name with onWaterfallRequestSuccess.
        switch (kind) {
            case 0:
                return BidMachine.valueLogMessage((String) owner);
            default:
                return "(" + ((WaterfallLoader) owner).name + ") onWaterfallRequestSuccess";
        }
    }
}
