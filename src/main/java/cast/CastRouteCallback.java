/*
 * Route callback for one detection pass. A route change forwards the route to a DeviceAddedHandler
 * and logs it, while added and removed events only log.
 */
package cast;

import androidx.annotation.NonNull;

import app.log.Logger2;

import e7.n_2;
import e7.y_2;

public final class CastRouteCallback extends n_2.a_2 {

    /**
     * The same handler that the detection loop used, so routes from both paths go to one registry.
     */
    public final DeviceAddedHandler detector;

    public CastRouteCallback(DeviceAddedHandler detector) {
        this.detector = detector;
    }

    @Override
    public final void onRouteAdded(@NonNull n_2 router, @NonNull n_2.h_2 route) {
        CastController.LOG.debug("==============> GoogleCastController > onRouteAdded > ");
    }

    @Override
    public final void onRouteChanged(@NonNull n_2 router, @NonNull n_2.h_2 route) {
        // A route is forwarded again on every change, so a route that changes several times
        // reaches addDevice each time.
        detector.addDevice(route);

        Logger2 logger = CastController.LOG;
        StringBuilder message = new StringBuilder();
        message.append("==============> GoogleCastController > onRouteChanged > add device in onRouteChanged: ");
        message.append(route);
        logger.debug(message.toString());

        // appends the route state to the message and logs it
        y_2.c(new StringBuilder("==============> GoogleCastController > onRouteChanged > state: "), route.i, logger);
    }

    @Override
    public final void onRouteRemoved(@NonNull n_2 router, @NonNull n_2.h_2 route) {
        CastController.LOG.debug("==============> GoogleCastController > onRouteRemoved > onCastFailed");
    }
}
