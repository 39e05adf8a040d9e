// Stand-in for the BidMachine SDK: AdCridThreadHandler, only the members the app calls.
package io.bidmachine;

public class AdCridThreadHandler {
    public static void a(AdCridThreadHandler p0) {
    }
}
