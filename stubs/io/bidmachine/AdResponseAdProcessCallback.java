// Stand-in for the BidMachine SDK: AdResponseAdProcessCallback, only the members the app calls.
package io.bidmachine;

public class AdResponseAdProcessCallback {
    public static Object c(AdResponse p0) {
        return null;
    }

    public static Object describeLoadFailed(AdResponse p0) {
        return null;
    }

    public static Object describeProcessed(AdResponse p0) {
        return null;
    }

    public static Object describeShown(AdResponse p0) {
        return null;
    }

    public static Object describeTimeout(AdResponse p0) {
        return null;
    }

    public static Object h(AdResponse p0) {
        return null;
    }
}
