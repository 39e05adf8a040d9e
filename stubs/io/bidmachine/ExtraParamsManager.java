// Stand-in for the BidMachine SDK: ExtraParamsManager, only the members the app calls.
package io.bidmachine;

public class ExtraParamsManager {
    public static Object get() {
        return null;
    }
}
