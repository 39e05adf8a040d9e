// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package c60;

import a60.f_2;

/**
 * Hears renderers and other UPnP devices come and go: a(device) when one is found, b(device) when
 * it leaves or its announcement expires.
 */
public interface a_2 {
    void a(f_2 device);

    void b(f_2 device);
}
