/*
 * Holds one shared logger under the analyzer's tag and cannot be created; no analysis code lives
 * here.
 */
package mediainfo;

import app.log.Logger2;

/**
 * Reads what a local media file holds (its container and tracks); the analysis runs in
 * MediaInfoTask, which logs under this class.
 */
public final class MediaInfoAnalyzer {
    public static final Logger2 LOG = new Logger2("MediaInfoAnalyzer");

    private MediaInfoAnalyzer() {
    }
}
