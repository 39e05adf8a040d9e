// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package ssdp;

import http.HttpHeaders;

/**
 * One SSDP message (a search response or an announcement) and when it arrived.
 */
public final class SsdpPacket {
    /** Arrival time, System.currentTimeMillis(). */
    public final long timeStamp;
    /**
     * The raw text is kept whole and passed in full to HttpHeaders.getValue on every getHeader
     * call, so nothing is cached.
     */
    private final String data;

    /**
     * The caller supplies the arrival time, and the constructor does not read the clock.
     */
    public SsdpPacket(String data, long timeStamp) {
        this.data = data;
        this.timeStamp = timeStamp;
    }

    /** The message as received: the start line and the header lines. */
    public String getData() {
        return data;
    }

    /** The value of the named header, "" when it is missing. */
    public String getHeader(String name) {
        return HttpHeaders.getValue(name, data);
    }
}
