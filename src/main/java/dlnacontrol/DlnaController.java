// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package dlnacontrol;

import a60.ControlPoint;

/**
 * The DLNA control point under the name the cast controller gives it.
 */
public class DlnaController extends ControlPoint {

    /** Stops searching and forgets the devices found. */
    public void release() {
        // All of the work is the inherited ControlPoint stop; this class adds no state of its own.
        stop();
    }
}
