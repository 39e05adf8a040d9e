// Stand-in for the BidMachine SDK: AdsType, only the members the app calls.
package io.bidmachine;

public class AdsType {
    public static Object Banner;
}
