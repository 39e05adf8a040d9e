/*
 * Holds one shared key-value store, named ad_segment_config, for segment settings.
 */
package ad.segment;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

public final class AdSegmentPrefs {

    public static final KeyValueStore prefs = StoreFactory.create("ad_segment_config");
}
