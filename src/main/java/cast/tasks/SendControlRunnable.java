package cast.tasks;

import app.server.CastControl;

/**
 * Sends bare media command 20 through CastControl, with no data.
 */
public final class SendControlRunnable implements Runnable {
    @Override
    public final void run() {
        CastControl.sendMediaCommand(20);
    }
}
