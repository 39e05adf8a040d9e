/*
 * The player is fixed at construction; the holder adds no behavior of its own.
 */
package app.media;

import android.media.MediaPlayer;

/**
 * Holds a platform media player so that a posted task can start it.
 */
public final class MediaHolder {
    public final MediaPlayer player;

    public MediaHolder(MediaPlayer player) {
        this.player = player;
    }
}
