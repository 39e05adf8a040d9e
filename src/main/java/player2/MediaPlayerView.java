/*
 * Presenter contract for a media player: playback control, control and fullscreen visibility,
 * mute, seeking, reset, prepare and showing a message with a code.
 */
package player2;

import app.mvp.Presenter;

public interface MediaPlayerView extends Presenter {
    void start2();

    void pause();

    void stop2();

    void release();

    void showControls();

    void hideControls();

    void getDuration();

    void showFullscreen();

    void hideFullscreen();

    void reset();

    void prepare();

    void mute();

    void seekTo(int position);

    void unmute();

    void showMessage(int code, String message);
}
