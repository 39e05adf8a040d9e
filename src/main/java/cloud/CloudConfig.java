/*
 * Holds the cloud drive's logger and a key-value store opened under the name "cloud_config"; the
 * private constructor stops instances.
 */
package cloud;

import app.log.Logger2;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * The cloud drive's stored settings: the signed-in user, the storage info and the upload token.
 */
public final class CloudConfig {

    public static final Logger2 LOG = new Logger2("CloudConfig");
    public static final KeyValueStore STORE = StoreFactory.create("cloud_config");

    private CloudConfig() {
    }
}
