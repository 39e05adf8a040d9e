/*
 * Receives playback info with a DownloadItem that may be null; the default does nothing, so
 * overriding is optional.
 */
package app.videoplayer;

import androidx.annotation.Nullable;

import model.DownloadItem;
import app.player.model.PlaybackInfo;

public interface PlaybackEventListener
{
    default void onPlaybackEvent(PlaybackInfo playbackInfo, @Nullable DownloadItem downloadItem) {}
}
