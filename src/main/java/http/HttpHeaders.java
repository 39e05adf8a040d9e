// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package http;

/**
 * Reads header lines of an HTTP-style message.
 */
public final class HttpHeaders {

    private HttpHeaders() {
    }

    /** The value of the named header (any case) in the message, "" when it has none. */
    public static String getValue(String name, String message) {
        if (message == null) {
            return "";
        }
        for (String line : message.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return "";
    }
}
