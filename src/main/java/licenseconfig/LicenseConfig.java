/*
 * Opens one shared key-value store named "license_config" when the class first loads; all callers
 * share it.
 */
package licenseconfig;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * Stored switches of the licence check, e.g. "always_check_license_when_enter_main_ui ".
 */
public final class LicenseConfig {
    public static final KeyValueStore configProxy = StoreFactory.create("license_config");
}
