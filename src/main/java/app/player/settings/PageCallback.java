/*
 * Collects everything the controller pushes to a page: state, seek, buffer and position updates,
 * settings changes such as mute, speed, mode and repeat, and the item lifecycle.
 * SelectedIndexNotifier sends onTitleChanged and then onVideoOpened for a new index, and
 * IndexChangeNotifier sends onVideoClosed with the old one.
 */
package app.player.settings;

import app.player.model.PlaySpeed;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import app.player.model.RepeatMode;

/**
 * What a player page hears from the video player controller (its UI callbacks).
 */
public interface PageCallback {
    void onVideoPlayError(int position, int errorCode);

    void onPlaybackStateChanged(PlaybackState state, boolean forceUpdate);

    void onSeekPosition(long position, boolean forceUpdate);

    void onBufferChanged(int bufferMsec);

    void onPositionChanged(long duration);

    void onSleepTimerChanged();

    void onMuteChanged(boolean muted);

    void onPlaySpeedChanged(PlaySpeed playSpeed);

    void onPlayerModeChanged(PlayerError mode);

    void onRepeatModeChanged(RepeatMode mode);

    void onTitleChanged(String title);

    void onVideoStarted(boolean playFromLastPosition);

    void onSubtitleLoaded(String subtitlePath, boolean success);

    void onVideoClosed(int index);

    void onVideoOpened(int index);
}
