/*
 * Sends media command 6 with key "space" and value 15000 through CastControl.
 */
package cast.tasks;

import app.log.Logger2;
import app.server.CastControl;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

public final class SpaceSkipRunnable implements Runnable {
    @Override
    public final void run() {
        Logger2 logger = CastWebVideoPresenter.LOG;
        CastControl.sendMediaCommandWithData(6, "space", 15000);
    }
}
