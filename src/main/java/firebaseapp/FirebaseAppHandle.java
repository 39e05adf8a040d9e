/*
 * Keeps one process-wide handle, made lazily from MainThreadPoster.application; its get creates
 * the RemoteConfigComponent on the first request and returns that same object afterwards.
 */
package firebaseapp;

import android.content.Context;

import app.log.MainThreadPoster;

import firebaseconfig.RemoteConfigComponent;

/**
 * The app's handle on its Firebase components; each component is made once, for the running
 * application.
 */
public final class FirebaseAppHandle {
    public static volatile FirebaseAppHandle instance;

    public final Context context;
    public RemoteConfigComponent remoteConfigComponent;

    public FirebaseAppHandle(Context context) {
        this.context = context;
    }

    public static FirebaseAppHandle getInstance() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // check stops two threads that both saw null from each building a handle.
        if (instance == null) {
            synchronized (FirebaseAppHandle.class) {
                if (instance == null) {
                    instance = new FirebaseAppHandle(MainThreadPoster.application);
                }
            }
        }
        return instance;
    }

    /**
     * Only the remote config component is known; any other class gives an IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> componentClass) {
        // get is synchronized, so concurrent first calls share one component.
        if (componentClass == RemoteConfigComponent.class) {
            if (remoteConfigComponent == null) {
                remoteConfigComponent = new RemoteConfigComponent(context);
            }
            return (T) remoteConfigComponent;
        }
        throw new IllegalArgumentException("Unknown component: " + componentClass.getName());
    }
}
