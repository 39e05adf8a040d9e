/*
 * Implements the advertising id callback and only logs whether an id came back, never the id
 * itself.
 */
package app.common;

import adid.AdIdHelper;
import app.log.Logger2;

/** Receives the advertising id read at start-up. */
public final class AdapterConfig implements AdIdHelper.Callback {
    public static final Logger2 LOG = new Logger2("AdapterConfig");

    @Override
    public void onIdsResolved(AdIdHelper.AdIds ids) {
        LOG.debug("Advertising id resolved: " + (ids.adId != null));
    }
}
