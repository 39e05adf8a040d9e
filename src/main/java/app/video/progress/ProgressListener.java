package app.video.progress;

/** A listener the player configuration is given at start-up. */
public interface ProgressListener {
}
