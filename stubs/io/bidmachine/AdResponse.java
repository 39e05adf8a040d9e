// Stand-in for the BidMachine SDK: AdResponse, only the members the app calls.
package io.bidmachine;

/**
 * Keeps only a response id and a status that starts Idle and changes through setStatus; other
 * getters give fixed false, null or zero, and the string methods print id and status.
 */
public class AdResponse {
    public Object responseId;
    private EventType status = EventType.Idle;

    public boolean canCache() {
        return false;
    }

    public void clearAdRequestList() {
    }

    public void expireAdRequests(Object p0) {
    }

    public AdRequestParameters getAdRequestParameters() {
        return null;
    }

    public double getPrice() {
        return 0d;
    }

    public EventType getStatus() {
        return status;
    }

    public NetworkAdUnit getWinnerNetworkAdUnit() {
        return null;
    }

    public void notifyExpired(boolean p0) {
    }

    public void release() {
    }

    public void setCached(boolean p0) {
    }

    public void setStatus(EventType p0) {
        this.status = p0;
    }

    public boolean wasShown() {
        return false;
    }

    public static String describeDestroy(AdResponse p0) {
        return "AdResponse " + p0.responseId + " " + p0.status;
    }

    public static String describeLoaded(AdResponse p0) {
        return "AdResponse " + p0.responseId + " " + p0.status;
    }

    public static String eventLogMessage(AdResponse p0) {
        return "AdResponse " + p0.responseId + " " + p0.status;
    }

    public static String f(AdResponse p0) {
        return "AdResponse " + p0.responseId + " " + p0.status;
    }

    public static void h(AdResponse p0) {
    }

    public static String logMessage(AdResponse p0) {
        return "AdResponse " + p0.responseId + " " + p0.status;
    }

    public static String statusLogMessage(AdResponse p0) {
        return "AdResponse " + p0.responseId + " " + p0.status;
    }
}
