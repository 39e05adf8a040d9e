// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package dlnacontrol;

import a60.e_2;

/**
 * The DLNA control point under the name the cast controller gives it.
 */
public class DlnaController extends e_2 {

    /** Stops searching and forgets the devices found. */
    public void release() {
        k();
    }
}
