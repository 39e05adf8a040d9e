/*
 * Deferred action that reads the player's session when it runs, not when it is built, and plays
 * the item at position through the session's controller. A missing session or controller makes it
 * do nothing.
 */
package app.videoplayer;

import app.player.settings.VideoPlayerController;

/**
 * Plays the playlist item chosen in the bottom bar's playlist popup, when a session and its
 * controller still exist.
 */
public final class DelayedItemSelectRunnable implements Runnable {
    public final PlayerControlListener listener;
    public final int position;

    public DelayedItemSelectRunnable(PlayerControlListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        // Read at run time, so a session that ended after the choice was made is seen as null.
        BackgroundAudioManager session = listener.player.session;
        if (session == null) {
            return;
        }
        VideoPlayerController controller = session.controller;
        if (controller != null) {
            controller.playIndex(position);
        }
    }
}
