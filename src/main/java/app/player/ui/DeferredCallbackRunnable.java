/*
 * Runnable that, when run, passes the stored index to the playlist action's selectIndex, so a
 * selection can be posted to run later. It does nothing when no action was given.
 */
package app.player.ui;

import app.videoplayer.PlayerUiCallback;
import app.videoplayer.PlaylistAction;
import app.videoplayer.VideoPlayManager;

public final class DeferredCallbackRunnable implements Runnable {
    public final PlaylistAction action;
    public final int index;

    public DeferredCallbackRunnable(PlaylistAction action, int index) {
        this.action = action;
        this.index = index;
    }

    @Override
    public void run() {
        PlaylistAction cb = action;

        if (cb != null) {
            ((PlayerUiCallback) cb).selectIndex(index);
        }
    }
}
