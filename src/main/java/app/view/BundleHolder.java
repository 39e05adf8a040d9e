/*
 * Wraps its own copy of a Bundle. The constructor clones its argument, so later puts on the
 * caller's bundle do not show up here. The no-argument form starts from an empty bundle, and a
 * null argument throws.
 */
package app.view;

import android.os.Bundle;

import logging.PerfLogger;

public final class BundleHolder {
    public final Bundle bundle;
    public static final PerfLogger logger = PerfLogger.getInstance();

    public BundleHolder() {
        this(new Bundle());
    }

    public BundleHolder(Bundle bundle) {
        this.bundle = (Bundle) bundle.clone();
    }
}
