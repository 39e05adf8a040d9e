/*
 * Runs one device-detection pass for a player callback. It creates a CastController on first use
 * and offers each current route that passes the controller's selector to a DeviceAddedHandler. It
 * then installs a new CastRouteCallback with that same handler, so later route changes reach the
 * same registry.
 */
package cast;

import android.content.Context;

import app.log.Logger2;

import cast2.CastDeviceRegistry;

import e7.m_2;
import e7.n_2;

import java.util.ArrayList;

import videoplayer.api.PlayerCallback;

public final class CastDeviceDetector implements PlayerCallback {

    public static final Logger2 LOG = new Logger2("GoogleCastDeviceDetector");

    public CastController controller;

    @Override
    public final void onResult(Context context, CastDeviceRegistry listener) {
        // The controller keeps the context it is given, so the application context is passed
        // instead of the caller's.
        Context appContext = context.getApplicationContext();

        if (this.controller == null) {
            this.controller = new CastController(appContext);
        }
        CastController cc = this.controller;
        DeviceAddedHandler dh = new DeviceAddedHandler(this, listener);

        m_2 selector = cc.routeFilter;
        Context routerContext = cc.context;

        CastRouteCallback previousCallback = cc.routeCallback;
        // A callback from an earlier pass is handed to router.i before cc.routeCallback is
        // replaced below.
        if (previousCallback != null) {
            n_2 router = n_2.d(routerContext);
            router.i(previousCallback);
        }

        n_2.d(routerContext);
        ArrayList routes = n_2.f();

        for (Object item: routes) {
            n_2.h_2 route = (n_2.h_2) item;

            // Only routes for which route.h returns true for the controller's selector reach the
            // handler.
            if (route.h(selector)) {
                dh.addDevice(route);
                LOG.debug("==============> GoogleCastController > detect > add device in loop: " + route);
            }
        }
        cc.routeCallback = new CastRouteCallback(dh);

        n_2 callbackRouter = n_2.d(routerContext);
        callbackRouter.a(selector, cc.routeCallback, 4);
    }

    @Override
    public final void onCancel() {}

}
