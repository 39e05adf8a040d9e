/*
 * Wraps one string pair in a fresh Bundle on each call, so callers may add more keys to it.
 */
package extras;

import android.os.Bundle;

/**
 * Builds the extras bundles of ad requests.
 */
public final class LogFormatter {

    public static Bundle toBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
