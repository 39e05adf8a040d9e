/*
 * d logs label followed by flag at debug level through the given logger, so label "ready: " with
 * true logs "ready: true".
 */
package com.google.android.gms.internal.ads;

import app.log.Logger2;

/**
 * Logs a label followed by a flag at debug level.
 */
public final class g_2 {
    private g_2() {
    }

    public static void d(String label, boolean flag, Logger2 logger) {
        logger.debug(label + flag);
    }
}
