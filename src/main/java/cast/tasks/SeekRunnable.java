/*
 * Sends a seek command, number 7 with key "position", to the cast receiver.
 */
package cast.tasks;

import app.log.Logger2;
import app.server.CastControl;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

public final class SeekRunnable implements Runnable {
    public final int seconds;

    public SeekRunnable(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        Logger2 logger = CastWebVideoPresenter.LOG;
        // Seconds are turned into milliseconds, so 90 sends 90000.
        CastControl.sendMediaCommandWithData(7, "position", this.seconds * 1000);
    }
}
