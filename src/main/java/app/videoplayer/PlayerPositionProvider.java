/*
 * Reads position and duration from the bottom bar's playback controller on every call, returning
 * -1 for each when no controller is available.
 */
package app.videoplayer;

import app.player.dialogs.PlaybackProgress;
import app.player.settings.VideoPlayerController;

/** Provides the current position and duration of the bottom bar's player, or -1 without one. */
public final class PlayerPositionProvider implements PlaybackProgress {
    public final VideoBottomBar owner;

    public PlayerPositionProvider(VideoBottomBar owner) {
        this.owner = owner;
    }

    @Override
    public long getCurrentPosition() {
        VideoPlayerController ctrl = owner.getPlaybackInfo();
        if (ctrl != null) {
            // This is the controller's stored lastKnownPosition field, read as is; no new query
            // reaches the player.
            return ctrl.lastKnownPosition;
        }
        return -1;
    }

    @Override
    public long getDuration() {
        VideoPlayerController ctrl = owner.getPlaybackInfo();
        if (ctrl != null) {
            return ctrl.lastDuration;
        }
        return -1;
    }
}
