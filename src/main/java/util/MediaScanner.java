/*
 * Holds the scanner's shared logger and the result type that scan callbacks fill in: a map from
 * each scanned path to its media store Uri.
 */
package util;

import android.net.Uri;

import app.log.Logger2;

import java.util.HashMap;

/**
 * Adds files to the system's media store, so gallery apps show them.
 */
public final class MediaScanner {
    public static final Logger2 logger = new Logger2(MediaScanner.class.getSimpleName());

    /**
     * What each scanned path became in the media store; a path missing from it was not added.
     */
    public static final class ScanResult {
        public HashMap<String, Uri> results;
    }
}
