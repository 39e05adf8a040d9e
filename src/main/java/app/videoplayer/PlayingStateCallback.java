/*
 * Single-method callback that receives a boolean playing flag each time it is invoked.
 */
package app.videoplayer;

public interface PlayingStateCallback {
    void onPlayingChanged(boolean playing);
}
