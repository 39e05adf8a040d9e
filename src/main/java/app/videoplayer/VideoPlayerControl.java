/*
 * Contract for a video backend that can be opened on a Uri, prepared, shown or hidden, queried,
 * seeked and released. Results come both from direct getters and from registered callbacks, so
 * callers can read values synchronously or wait for them. There are two seek forms: one reports
 * through a SeekCallback and the other through a PlayingStateCallback.
 */
package app.videoplayer;

import android.annotation.SuppressLint;
import android.net.Uri;

import app.player.model.PlaybackState;
import app.player.settings.PlayCallback;
import app.player.settings.ResumeCallback;
import app.videoplayer.SeekCallback;
import app.player.settings.StopCallback;

public interface VideoPlayerControl {
    void release2();

    long getPosition2();

    void seekTo2(long position, SeekCallback seekCallback);

    void open(Uri uri, String title, int mode, boolean autoPlay, float speed, PlayCallback playCallback);

    void setStartPosition(long position);

    void setAdListener(Callback<Integer> handler);

    boolean isPlaying2();

    void prepare();

    void hide();

    boolean isPrepared();

    void addListener(Callback<Long> handler);

    int getRepeatMode();

    /**
     * Asynchronous counterpart of getPosition2().
     */
    void addPositionCallback(Callback<Long> callback);

    void seekToWithCallback(long position, PlayingStateCallback playingStateCallback);

    void setCallback(StopCallback stopCallback);

    boolean isReady();

    void setListener2(ResumeCallback resumeCallback);

    void setPlayingCallback(PlayingStateCallback playingStateCallback);

    void addStateCallback(Callback<PlaybackState> callback);

    long getDuration2();

    /**
     * The annotation silences only the ObsoleteSdkInt lint warning on this declaration and has no
     * effect at runtime.
     */
    @SuppressLint("ObsoleteSdkInt")
    void setPlaySpeed(float speed);

    void show();
}
