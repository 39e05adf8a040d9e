// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package a60;

/**
 * One service of a device (AVTransport, RenderingControl, ...), reached at its control URL.
 */
public final class Service {
    /**
     * Sent as the SOAP namespace and in the SOAPACTION header; Device.getService matches it
     * ignoring case.
     */
    public final String serviceType;
    public final String controlUrl;

    public Service(String serviceType, String controlUrl) {
        this.serviceType = serviceType;
        this.controlUrl = controlUrl;
    }

    /** A new call of the named action of this service. */
    public Action getAction(String actionName) {
        // A fresh Action on each call, so arguments and outputs are never shared between calls.
        return new Action(this, actionName);
    }
}
