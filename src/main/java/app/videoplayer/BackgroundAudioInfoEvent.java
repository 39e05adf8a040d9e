package app.videoplayer;

/**
 * Posted on the event bus when what the background audio panel shows (title, state, position) may
 * have changed; subscribers read the current controller themselves.
 */
public final class BackgroundAudioInfoEvent {
}
