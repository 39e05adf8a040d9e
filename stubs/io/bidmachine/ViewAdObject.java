// Stand-in for the BidMachine SDK: ViewAdObject, only the members the app calls.
package io.bidmachine;

public class ViewAdObject {
    public static Object MeasureMode;

    public Object getAdRequest() {
        return null;
    }

    public Object getHeight() {
        return null;
    }

    public Object getWidth() {
        return null;
    }
}
