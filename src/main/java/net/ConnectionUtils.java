/*
 * A static helper with no state; its one method lets callers close a connection without checking
 * it for null first.
 */
package net;

import java.net.HttpURLConnection;

/**
 * Helpers for HTTP connections.
 */
public final class ConnectionUtils {
    private ConnectionUtils() {
    }

    /** Closes the connection; a null connection is ignored. */
    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
