/*
 * Creates a new MediaPlayer tied to the given Context on each call.
 */
package app.task;

import android.content.Context;
import android.media.MediaPlayer;

public final class MediaPlayerFactory {

    public static MediaPlayer createMediaPlayer(Context context) {
        return new MediaPlayer(context);
    }
}
