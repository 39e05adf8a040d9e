/*
 * Sends media command 22 with key "decrement" and value 10 through CastControl.
 */
package cast.tasks;

import app.log.Logger2;
import app.server.CastControl;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

public final class DecrementRunnable implements Runnable {
    @Override
    public final void run() {
        Logger2 logger = CastWebVideoPresenter.LOG;
        CastControl.sendMediaCommandWithData(22, "decrement", 10);
    }
}
