// Stand-in for the BidMachine SDK: NetworkAdUnit, only the members the app calls.
package io.bidmachine;

public class NetworkAdUnit {
    public Object getId() {
        return null;
    }

    public static Object getId() {
        return null;
    }
}
