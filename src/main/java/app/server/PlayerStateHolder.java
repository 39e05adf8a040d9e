/*
 * Process-wide holder, reached through Holder.INSTANCE, of the play state the browser last
 * reported. The field is volatile so other threads see each write, and it is null before any
 * report.
 */
package app.server;

import app.log.Logger2;

/**
 * Whether the video cast to a web browser is playing, as the browser last reported it.
 */
public final class PlayerStateHolder {
    public static final Logger2 LOG = new Logger2("PlayerStateHolder");

    public enum PlayState {
        PLAYING, PAUSING
    }

    /** The one state of the app. */
    public static final class Holder {
        public static final PlayerStateHolder INSTANCE = new PlayerStateHolder();
    }

    public volatile PlayState state;
}
