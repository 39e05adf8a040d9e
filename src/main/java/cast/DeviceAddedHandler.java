/*
 * Turns a route into a CastDevice bound to the detector's current controller and passes it to the
 * registry, except for routes that the version check filters out.
 */
package cast;

import android.os.Build;

import cast2.CastDeviceRegistry;

import e7.n_2;

public final class DeviceAddedHandler {

    public final CastDeviceDetector detector;
    public final CastDeviceRegistry listener;

    public DeviceAddedHandler(CastDeviceDetector detector, CastDeviceRegistry listener) {
        this.detector = detector;
        this.listener = listener;
    }

    public final void addDevice(Object addObj) {
        CastDeviceDetector.LOG.debug("==============> GoogleCastDeviceDetector > onDeviceAdded > device: " + addObj);

        // The argument must be an n_2.h_2, otherwise this cast throws ClassCastException.
        n_2.h_2 route = (n_2.h_2) addObj;
        // detector.controller is read at call time, so the device gets whichever controller the
        // detector holds at that moment.
        CastDevice device = new CastDevice(this.detector.controller, route);
        // on Android 11 and later, routes from the Cast provider service are skipped
        if (Build.VERSION.SDK_INT >= 30 && route.c.contains("CastMediaRouteProviderService"))
            return;
        this.listener.addDevice(device);
    }


}
