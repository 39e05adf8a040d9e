/*
 * Logs throwables at warn level under the logger named "Debug" with the message "UPnP warning";
 * warning is static, so callers need not go through instance.
 */
package debug;

import app.log.Logger2;

/**
 * Warnings of the UPnP control point, logged.
 */
public final class Debug {
    public static final Debug instance = new Debug();
    private static final Logger2 LOG = new Logger2("Debug");

    private Debug() {
    }

    public static void warning(Throwable e) {
        LOG.warn("UPnP warning", e);
    }
}
