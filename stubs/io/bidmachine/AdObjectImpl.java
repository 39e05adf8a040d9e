// Stand-in for the BidMachine SDK: AdObjectImpl, only the members the app calls.
package io.bidmachine;

public class AdObjectImpl {
    public static Object i(AdResponse p0) {
        return null;
    }
}
