package cast.tasks;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import player2.ZoomView;

/**
 * Updates the presenter's view for a play-state change. It is posted to the presenter handler.
 */
public final class PlayStateRunnable implements Runnable {
    public final CastWebListener owner;
    public final boolean playing;

    public PlayStateRunnable(CastWebListener owner, boolean playing) {
        this.owner = owner;
        this.playing = playing;
    }

    @Override
    public final void run() {
        CastWebVideoPresenter owner = this.owner.presenter;
        ZoomView v = (ZoomView) owner.view;
        if (v == null) {
            return;
        }
        boolean playing = this.playing;
        // A true value calls hideFullscreen (starts polling), a false one start2 (stops it). The
        // view is then locked to match.
        if (playing) {
            owner.hideFullscreen();
        } else {
            owner.start2();
        }
        v.setLocked(playing);
    }
}
