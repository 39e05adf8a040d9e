/*
 * Callers depend on ordinals 1 to 4, so no new constant may shift them.
 */
package app.player.model;

/**
 * State of the video player. Callers switch on the ordinal: 1 Loading, 2 Playing, 3 Buffering,
 * 4 Pause.
 */
public enum PlaybackState {
    Unknown,
    Loading,
    Playing,
    Buffering,
    Pause,
    Completed,
    Error,
    Released
}
