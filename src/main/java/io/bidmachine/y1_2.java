// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

import app.subtitle2.SubtitleSettingsListener;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import app.subtitle2.SubtitleEnabledCallback;

/**
 * One object serves two callbacks. kind picks the one that acts, and first is cast to match.
 */
public class y1_2 implements SubtitleSettingsListener, app.player.ui.SleepTimerSheet.TimerSheetCallback {
    public Object first;
    public int kind;

    /**
     * Which constructor is used doesn't enforce the kind: kind 1 needs this callback, kind 2 the
     * action listener.
     */
    public y1_2(SubtitleEnabledCallback p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public y1_2(app.videoplayer.PlayerActionListener p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    /** Kind 2: the sleep timer sheet opened from the action bar has closed. */
    @Override
    public void onDismissed() {
        // Only kind 2 reacts to the sheet closing.
        if (kind == 2) {
            app.videoplayer.FullScreenVideoController controller = ((app.videoplayer.PlayerActionListener) first).owner;
            // The highlight is refreshed first, then the closed sheet's reference is dropped, then
            // the controls are brought back.
            controller.updateTimerHighlight();
            controller.sleepTimerSheet = null;
            // The controls are shown only when hidden, so a visible bar is not shown again.
            if (!controller.controlsVisible) {
                controller.showControllerView();
            }
        }
    }

    /**
     * Kind 1: the settings read after subtitles were turned off; the page callbacks hear of the
     * saved subtitle as not shown.
     */
    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo settings) {
        if (kind == 1) {
            app.subtitle2.SubtitleController controller = ((SubtitleEnabledCallback) first).controller;
            // Nothing is sent without a page callback, settings and a non-empty subtitle path.
            if (controller.pageCallback != null && settings != null && settings.subtitlePath != null && !settings.subtitlePath.isEmpty()) {
                controller.notifyLoadResult(settings.subtitlePath, false);
            }
        }
    }
}
