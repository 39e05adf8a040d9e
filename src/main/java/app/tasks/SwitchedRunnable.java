/*
 * Main-thread step, for kind 3, that turns off the sheet's equalizer and then resumes playback.
 */
package app.tasks;

import app.player.settings.VideoPlayerController;
import app.player.ui.EqualizerSheetView;

/**
 * Runs after the player was paused for an equalizer switch (kind 3): the equalizer of the sheet
 * is turned off and playback resumes.
 */
public final class SwitchedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 3) {
            EqualizerSheetView sheet = (EqualizerSheetView) target;
            // The equalizer is switched off even when playback is not resumed below.
            sheet.equalizer.setEqualizerEnabled(false);
            VideoPlayerController controller = (VideoPlayerController) argument;
            // A null or destroyed controller is not restarted.
            if (controller != null && !controller.destroyed) {
                controller.startPlayback(false, false);
            }
        }
    }
}
