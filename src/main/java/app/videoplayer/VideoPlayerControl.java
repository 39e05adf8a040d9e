package app.videoplayer;

import android.annotation.SuppressLint;
import android.net.Uri;

import app.player.model.PlaybackState;
import app.player.settings.PlayCallback;
import app.player.settings.ResumeCallback;
import playback.SeekCallback;
import app.player.settings.StopCallback;

/**
 * Common control surface for playback backends. Calls that take a callback report their result
 * through it, unlike the synchronous getters.
 */
public interface VideoPlayerControl {
    void release();

    long getCurrentPosition();

    void seekTo(long position, SeekCallback seekCallback);

    void open(Uri uri, String title, int mode, boolean autoPlay, float speed, PlayCallback playCallback);

    void setStartPosition(long position);

    void setSurfaceHandler(com.applovin.impl.sdk.nativeAd.e_2 handler);

    boolean isPlaying();

    void start();

    void hide();

    boolean isPrepared();

    void setErrorHandler(com.applovin.impl.sdk.nativeAd.c_2 handler);

    int getBufferPercentage();

    /**
     * Asynchronous counterpart of getDuration().
     */
    void requestDuration(ValueCallback<Long> callback);

    /**
     * Seeks and then resumes, reporting the resulting playing state.
     */
    void seekAndResume(long position, PlayingStateCallback playingStateCallback);

    void stop(StopCallback stopCallback);

    boolean isCompleted();

    void resume(ResumeCallback resumeCallback);

    void pause(PlayingStateCallback playingStateCallback);

    /**
     * Asynchronous counterpart of a state getter.
     */
    void requestPlaybackState(ValueCallback<PlaybackState> callback);

    long getDuration();

    @SuppressLint("ObsoleteSdkInt")
    void setPlaySpeed(float speed);

    void show();
}
