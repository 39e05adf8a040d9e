/*
 * Closes out a sleep timer sheet. On dismiss it refreshes the timer highlight on the outer
 * full-screen controller, dismisses the countdown menu, drops the controller's sheet reference and
 * brings the controls back if they are hidden.
 */
package app.videoplayer;

import ui.MoreMenu;
import app.player.ui.SleepTimerSheet;

public final class SleepTimerCallback implements SleepTimerSheet.TimerSheetCallback {
    public final FullScreenVideoController.ControllerImpl owner;
    public final MoreMenu timer;

    public SleepTimerCallback(FullScreenVideoController.ControllerImpl controllerImpl, MoreMenu sleepCountdown) {
        owner = controllerImpl;
        timer = sleepCountdown;
    }

    @Override
    public final void onDismissed() {
        FullScreenVideoController fullScreenVideoController = owner.outer;
        fullScreenVideoController.updateTimerHighlight();
        MoreMenu sleepCountdown = timer;
        sleepCountdown.dismiss();
        fullScreenVideoController.sleepTimerSheet = null;
        // Controls that are already visible are left alone.
        if (!fullScreenVideoController.controlsVisible) {
            fullScreenVideoController.showControllerView();
        }
    }
}
