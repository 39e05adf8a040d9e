/*
 * A ForegroundServiceStarter callback that logs the outcome together with the kind given at
 * construction, so lines from different starts can be told apart. It takes no other action.
 */
package app.adapters;

import app.log.Logger2;
import app.util.ForegroundServiceStarter;

/**
 * Logs whether a service the app asked for has started; kind tells which start it was.
 */
public final class ServiceStartCallback implements ForegroundServiceStarter.Callback {
    public static final Logger2 LOG = new Logger2("ServiceStartCallback");
    public final int kind;

    public ServiceStartCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStartComplete(boolean success) {
        LOG.debug("onStartServiceComplete, kind: " + kind + ", success: " + success);
    }
}
