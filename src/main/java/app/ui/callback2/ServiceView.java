/*
 * Presenter callbacks for playback control: prepare, play, pause, seek, stop3 and release, plus
 * mute, looping, auto-play and a running check.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface ServiceView extends Presenter {
    void setMuted(boolean muted);

    void pause();

    void prepare();

    void play();

    void release();

    void seek();

    void stop3();

    void setLooping(boolean looping);

    boolean isRunning();

    void setAutoPlay(boolean autoPlay);
}
