/*
 * Holds a fixed reference to one FullScreenVideoController and nothing else.
 */
package app.videoplayer;

public final class PlayerHolder
{
    public final FullScreenVideoController player;

    public PlayerHolder(FullScreenVideoController player) {
        this.player = player;
    }
}
