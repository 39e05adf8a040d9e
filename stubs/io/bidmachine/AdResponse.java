// Stand-in for the BidMachine SDK: AdResponse, only the members the app calls.
package io.bidmachine;


public class AdResponse {
    public Object responseId;

    public Object canCache() {
        return null;
    }

    public void clearAdRequestList() {
    }

    public void expireAdRequests(Object p0) {
    }

    public Object getAdRequestParameters() {
        return null;
    }

    public Object getPrice() {
        return null;
    }

    public Object getStatus() {
        return null;
    }

    public void getWinnerNetworkAdUnit() {
    }

    public void notifyExpired(boolean p0) {
    }

    public void release() {
    }

    public void setCached(boolean p0) {
    }

    public void setStatus(EventType p0) {
    }

    public Object wasShown() {
        return null;
    }

    public static Object describeDestroy(AdResponse p0) {
        return null;
    }

    public static Object describeLoaded(AdResponse p0) {
        return null;
    }

    public static Object eventLogMessage(AdResponse p0) {
        return null;
    }

    public static Object f(AdResponse p0) {
        return null;
    }

    public static Object getPrice() {
        return null;
    }

    public static void h(AdResponse p0) {
    }

    public static Object logMessage(AdResponse p0) {
        return null;
    }

    public static Object statusLogMessage(AdResponse p0) {
        return null;
    }
}
