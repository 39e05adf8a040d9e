/*
 * Implements ResultListener by writing the result to the debug log. No state changes.
 */
package app.adapters;

import app.log.Logger2;
import result.ResultListener;

/**
 * The result of the upgrade screen opened from the link menu. A purchase there reaches the app
 * through the licence change events, so the result itself only gets logged.
 */
public final class ActivityResultHandler implements ResultListener {
    public static final Logger2 LOG = new Logger2("ActivityResultHandler");

    @Override
    public void onActivityResult(Object result) {
        // The result is concatenated, so a null result logs as "null".
        LOG.debug("Back from the upgrade screen: " + result);
    }
}
