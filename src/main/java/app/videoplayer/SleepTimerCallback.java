package app.videoplayer;

import app.player.ui.SleepCountdown;
import app.player.ui.SleepTimerSheet;

public final class SleepTimerCallback implements SleepTimerSheet.TimerSheetCallback {
    public final FullScreenVideoController.ControllerImpl owner;
    public final SleepCountdown timer;

    public SleepTimerCallback(FullScreenVideoController.ControllerImpl controllerImpl, SleepCountdown sleepCountdown) {
        owner = controllerImpl;
        timer = sleepCountdown;
    }

    @Override
    public final void onDismissed() {
        FullScreenVideoController fullScreenVideoController = owner.outer;
        fullScreenVideoController.refreshTimerButton();
        SleepCountdown sleepCountdown = timer;
        sleepCountdown.cancel();
        fullScreenVideoController.sleepTimerSheet = null;
        if (!fullScreenVideoController.controlsVisible) {
            fullScreenVideoController.showControllerView();
        }
    }
}
