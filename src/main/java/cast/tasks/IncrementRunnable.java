/*
 * Sends media command 21 with key "increment" and value 10 through CastControl.
 */
package cast.tasks;

import app.log.Logger2;
import app.server.CastControl;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

public final class IncrementRunnable implements Runnable {
    @Override
    public final void run() {
        Logger2 logger = CastWebVideoPresenter.LOG;
        CastControl.sendMediaCommandWithData(21, "increment", 10);
    }
}
