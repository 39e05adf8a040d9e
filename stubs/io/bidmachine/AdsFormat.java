// Stand-in for the BidMachine SDK: AdsFormat, only the members the app calls.
package io.bidmachine;

public class AdsFormat {
    public static Object byRemoteName(String p0) {
        return null;
    }

    public static Object values() {
        return null;
    }
}
