// Stand-in for the BidMachine SDK: Util, only the members the app calls.
package io.bidmachine.media3.common.util;

public class Util {
    /**
     * An Object left null here, unlike media3's Util.SDK_INT, a final int holding the device's API
     * level.
     */
    public static Object SDK_INT;
}
