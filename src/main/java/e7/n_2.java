// Media router stand-in: the app's merged media routing library, written anew from its callers.
package e7;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media router: the routes known and the callbacks registered for them. Its one route
 * provider is the Cast stand-in: its device is a route of the default receiver's category, and
 * selecting that route starts a Cast session with it.
 */
public final class n_2 {
    /**
     * Created lazily by d and shared by every later caller.
     */
    private static n_2 instance;
    /**
     * Static and filled by the constructor, which d runs once per process, so it holds the one
     * Cast route; copy-on-write lets f copy it while others write.
     */
    private static final List<h_2> routes = new CopyOnWriteArrayList<>();

    /**
     * Copy-on-write lets i remove entries mid-loop without ConcurrentModificationException, at the
     * cost of copying the array on each change.
     */
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private final Context context;

    /** Hears routes come, change and go. */
    public abstract static class a_2 {
        public void onRouteAdded(n_2 router, h_2 route) {
        }

        public void onRouteChanged(n_2 router, h_2 route) {
        }

        public void onRouteRemoved(n_2 router, h_2 route) {
        }
    }

    /** One route: its id, the provider that published it (c), its name, categories and state (i). */
    public static final class h_2 {
        public final String id;
        /** The provider's component, e.g. its package and service class name. */
        public final String c;
        public final String name;
        public final List<String> controlCategories;
        /** The connection state: 0 disconnected, 1 connecting, 2 connected. */
        public int i;

        public h_2(String id, String provider, String name, List<String> controlCategories) {
            this.id = id;
            this.c = provider;
            this.name = name;
            this.controlCategories = controlCategories;
        }

        /** The route offers one of the selector's control categories. */
        public boolean h(m_2 selector) {
            // One shared category is enough, e.g. a route offering only the Cast category matches
            // a selector listing it among others; a selector with no categories matches nothing.
            for (String category : selector.controlCategories) {
                if (controlCategories.contains(category)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "RouteInfo{id=" + id + ", name=" + name + ", state=" + i + "}";
        }
    }

    private static final class Registration {
        final m_2 selector;
        final a_2 callback;

        Registration(m_2 selector, a_2 callback) {
            this.selector = selector;
            this.callback = callback;
        }
    }

    private n_2(Context context) {
        this.context = context;
        // The device's id and friendly name become the route's id and name, and the CastContext
        // class name is recorded as its provider.
        CastDevice device = CastContext.getSharedInstance(context).getCastDevice();
        routes.add(new h_2(device.getDeviceId(), CastContext.class.getName(), device.getFriendlyName(),
                Collections.singletonList(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))));
    }

    /** The router of the application. */
    public static synchronized n_2 d(Context context) {
        // Synchronized check-then-create, so concurrent first calls build one router; keeping the
        // application context stops the static instance from holding an activity.
        if (instance == null) {
            instance = new n_2(context.getApplicationContext());
        }
        return instance;
    }

    /** Selects the route: the Cast provider connects to its device, which starts a Cast session. */
    public void selectRoute(h_2 route) {
        // The state is set to 2 before the session is requested, and no registered callback is
        // told of the change.
        route.i = 2;
        CastContext.getSharedInstance(context).getSessionManager().startSession(null);
    }

    /** The routes known now. */
    public static ArrayList<h_2> f() {
        // A copy, so callers can change the list freely; the route objects inside are shared and
        // their state can still change.
        return new ArrayList<>(routes);
    }

    /** Registers the callback for routes matching the selector; flags are kept by the caller. */
    public void a(m_2 selector, a_2 callback, int flags) {
        // Unregistering first means a repeated callback keeps only its newest selector, e.g. a(s1,
        // cb) then a(s2, cb) leaves one entry with s2.
        i(callback);
        registrations.add(new Registration(selector, callback));
    }

    /** Unregisters the callback. */
    public void i(a_2 callback) {
        for (Registration registration : registrations) {
            // Compared by identity, so an equal but distinct callback stays; every matching entry
            // is removed, not only the first.
            if (registration.callback == callback) {
                // Removing mid-loop works because the loop reads the snapshot taken when it began.
                registrations.remove(registration);
            }
        }
    }
}
