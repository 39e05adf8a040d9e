/*
 * For kind 5, first is the video view and second the error whose field a is reported. The view is
 * made visible before the listener is told, and a view with no listener only becomes visible.
 */
package app.memory;

import app.player.ui.ExoVideoView;

/**
 * Posted on the main thread when the player reports an error (kind 5): the video view shows and
 * reports the error's code.
 */
public final class PlayerErrorTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlayerErrorTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ExoVideoView videoView = (ExoVideoView) first;
            videoView.ensureVisible();
            if (videoView.listener != null) {
                videoView.listener.onError(((s4.s_2) second).a);
            }
        }
    }
}
