/*
 * Holds one shared logger under the CastErrorLog tag and cannot be created.
 */
package model;

import app.log.Logger2;

/**
 * The log that the errors of the cast web page's player go to.
 */
public final class CastErrorLog {
    public static final Logger2 logger = new Logger2("CastErrorLog");

    private CastErrorLog() {
    }
}
