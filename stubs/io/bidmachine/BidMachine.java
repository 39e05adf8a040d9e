// Stand-in for the BidMachine SDK: BidMachine, only the members the app calls.
package io.bidmachine;

public class BidMachine {
    public static Object describeSetting(String p0, boolean p1) {
        return null;
    }

    public static Object e(String p0) {
        return null;
    }

    public static Object flagLogMessage(Boolean p0) {
        return null;
    }

    public static Object g(String p0) {
        return null;
    }

    public static Object valueLogMessage(String p0) {
        return null;
    }
}
