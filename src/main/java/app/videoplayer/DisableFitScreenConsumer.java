/*
 * Looks up the bottom bar's fit-screen action view and, when it exists, disables it and drops it
 * to half opacity. A bar without that action is left unchanged.
 */
package app.videoplayer;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.player.model.PlaybackInfo;

import java.util.function.Consumer;

/** Disables and dims the fit screen button. */
public final class DisableFitScreenConsumer implements Consumer<VideoBottomBarView> {
    @Override
    public void accept(VideoBottomBarView p1) {
        View fitScreenBtn = p1.findActionView(PlaybackInfo.FIT_SCREEN);
        if (fitScreenBtn != null) {
            fitScreenBtn.setEnabled(false);
            fitScreenBtn.setAlpha(0.5f);
        }
    }
}
