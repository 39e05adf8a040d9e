/*
 * Updates the cast controls after a play-state change. autoPlayEnabled is always turned off and
 * start2 is called in both cases. playing true also hides fullscreen and shows the pause button.
 * playing false shows the play button.
 */
package app.ui.listeners;

import android.view.View;

import player2.MediaPlayerView;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public final class CastVisibilityRunnable implements Runnable {
    public final CastWebVideoActivity activity;
    public final boolean playing;

    public CastVisibilityRunnable(CastWebVideoActivity activity, boolean playing) {
        this.activity = activity;
        this.playing = playing;
    }

    @Override
    public final void run() {
        CastWebVideoActivity self = activity;
        self.autoPlayEnabled = false;

        if (playing) {
            MediaPlayerView player = self.presenterDelegate.getPresenter();
            player.start2();
            player.hideFullscreen();
            // The two buttons are toggled so exactly one of them is visible.
            self.btnPlay.setVisibility(View.GONE);
            self.btnPause.setVisibility(View.VISIBLE);
        } else {
            MediaPlayerView player = self.presenterDelegate.getPresenter();
            player.start2();
            self.btnPlay.setVisibility(View.VISIBLE);
            self.btnPause.setVisibility(View.GONE);
        }
    }
}
