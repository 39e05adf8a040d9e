/*
 * Counterpart of the disabling consumer: finds the fit-screen action view, re-enables it and
 * restores full opacity. When the bar has no such view, nothing happens.
 */
package app.videoplayer;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.player.model.PlaybackInfo;

import java.util.function.Consumer;

/** Enables the fit screen button and restores its full opacity. */
public final class EnableFitScreenConsumer implements Consumer<VideoBottomBarView> {
    @Override
    public void accept(VideoBottomBarView p1) {
        View fitScreenBtn = p1.findActionView(PlaybackInfo.FIT_SCREEN);
        if (fitScreenBtn != null) {
            fitScreenBtn.setEnabled(true);
            fitScreenBtn.setAlpha(1.0f);
        }
    }
}
