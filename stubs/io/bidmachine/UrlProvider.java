// Stand-in for the BidMachine SDK: UrlProvider, only the members the app calls.
package io.bidmachine;

public class UrlProvider {
    public static Object a(String p0) {
        return null;
    }

    public static Object getInitUrlQueue() {
        return null;
    }
}
