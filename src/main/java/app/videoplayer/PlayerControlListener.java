/*
 * Reacts to the bottom bar's playlist popup. Dismissal drops the bar's reference to the popup, a
 * selection schedules the item change and hides the popup, and repeat-mode taps cycle the session
 * controller's mode.
 */
package app.videoplayer;

import android.os.Handler;

import app.player.settings.VideoPlayerController;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import app.player.model.RepeatMode;

/** Playlist popup callbacks of the bottom bar. */
public final class PlayerControlListener implements PlaylistPopupView.PlaylistCallback {
    public final VideoBottomBar player;

    public PlayerControlListener(VideoBottomBar player) {
        this.player = player;
    }

    @Override
    public void onPlaylistDismissed() {
        // Once the reference is cleared, a later onItemSelected finds no popup to hide.
        player.videoView = null;
    }

    @Override
    public void onItemSelected(int position) {
        if (player.session != null) {
            // The selection is applied 500 ms later through a new Handler, which binds to the
            // calling thread's looper. Without a session nothing is scheduled, yet the popup is
            // still hidden.
            new Handler().postDelayed(new DelayedItemSelectRunnable(this, position), 500);
        }
        PlaylistPopupView pv = player.videoView;
        if (pv != null) {
            pv.hidePlaylist();
        }
    }

    @Override
    public void onRepeatModeChanged() {
        BackgroundAudioManager s = player.session;
        if (s == null) return;
        VideoPlayerController ctrl = s.controller;
        if (ctrl == null) return;
        RepeatMode mode = ctrl.repeatMode;
        // RepeatList -> RepeatSingle -> RANDOM, anything else -> RepeatList
        RepeatMode next;
        if (mode == RepeatMode.RepeatList) {
            next = RepeatMode.RepeatSingle;
        } else if (mode == RepeatMode.RepeatSingle) {
            next = RepeatMode.RANDOM;
        } else {
            next = RepeatMode.RepeatList;
        }
        // Example: RANDOM, or any mode other than the two named above, resets to RepeatList.
        ctrl.setRepeatMode(next);
    }
}
