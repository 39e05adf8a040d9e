// Stand-in for the BidMachine SDK: Assertions, only the members the app calls.
package io.bidmachine.media3.common.util;

public class Assertions {
    /**
     * Never throws here, unlike media3's Assertions, which throws when the condition is false.
     */
    public static void f(boolean p0) {
    }
}
