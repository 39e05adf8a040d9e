package app.log;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * Preference store for DC analysis data.
 */
public final class DcAnalysisPrefs {

    /**
     * Backing store named "dc_analysis". DeviceIdProvider keeps its "dcid" entry here.
     */
    public static final KeyValueStore store = StoreFactory.create("dc_analysis");
}
