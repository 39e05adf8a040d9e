package app.videoplayer;

/**
 * The widgets of a player page that the play manager drives; the full screen page's
 * FullScreenVideoController is one.
 */
public interface VideoWidget {
}
