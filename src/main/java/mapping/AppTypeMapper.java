/*
 * A timeout listener that only writes one debug line through its shared static Logger2; it changes
 * no state.
 */
package mapping;

import app.log.Logger2;
import browser.TimeoutTimer;

/**
 * The end of the short clipboard check on the main screen: when the second runs out before the
 * clipboard could be read, the check just stops.
 */
public final class AppTypeMapper implements TimeoutTimer.TimeoutListener {
    public static final Logger2 LOG = new Logger2("AppTypeMapper");

    @Override
    public void onTimeout() {
        LOG.debug("Clipboard link check timed out");
    }
}
