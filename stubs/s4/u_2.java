// Stand-in for ExoPlayer (media3), renamed in the app as s4.u_2: the player interface; only its listener is used.
package s4;

public interface u_2 {
    /** The player's event listener; each event has an empty default. */
    interface c_2 {
        default void onPlaybackStateChanged(int state) {
        }

        default void onPlayerError(s_2 error) {
        }

        default void onVideoSizeChanged(e0_2 videoSize) {
        }
    }
}
