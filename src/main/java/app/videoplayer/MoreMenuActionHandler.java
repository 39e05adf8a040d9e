/*
 * Contract with one callback that takes the chosen action together with a related download item,
 * which may be null.
 */
package app.videoplayer;

import androidx.annotation.Nullable;

import app.player.model.PlaybackInfo;
import model.DownloadItem;

/** A player activity that handles the more menu's own actions (those with a negative code). */
public interface MoreMenuActionHandler {
    void onMoreMenuAction(PlaybackInfo action, @Nullable DownloadItem item);
}
