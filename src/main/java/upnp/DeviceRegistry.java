// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package upnp;

import a60.ControlPoint;

/**
 * The control point under the name the video player gives it.
 */
public class DeviceRegistry extends ControlPoint {
}
