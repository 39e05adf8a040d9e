/*
 * Lazily creates a shared Service under double-checked locking; the volatile field publishes the
 * finished instance to other threads.
 */
package app.network;

import app.service.Service;

public final class LazySingleton {
    public static volatile Service instance;

    public static Service getInstance() {
        if (instance == null) {
            synchronized (LazySingleton.class) {
                if (instance == null) {
                    instance = new Service();
                }
            }
        }
        return instance;
    }
}
