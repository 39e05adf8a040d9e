package app.util;

import android.os.Bundle;

/**
 * Builds small argument bundles.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** A bundle holding the one string value under key. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
