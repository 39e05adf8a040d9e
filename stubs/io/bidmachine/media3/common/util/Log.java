// Stand-in for the BidMachine SDK: Log, only the members the app calls.
package io.bidmachine.media3.common.util;

public class Log {
    /**
     * Logs nothing here, unlike media3's Log, which writes to the Android log.
     */
    public static void f(String p0, String p1) {
    }
}
