// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package a60;

/**
 * One service of a device (AVTransport, RenderingControl, ...), reached at its control URL.
 */
public final class j_2 {
    public final String serviceType;
    public final String controlUrl;

    public j_2(String serviceType, String controlUrl) {
        this.serviceType = serviceType;
        this.controlUrl = controlUrl;
    }

    /** A new call of the named action of this service. */
    public a_2 a(String actionName) {
        return new a_2(this, actionName);
    }
}
