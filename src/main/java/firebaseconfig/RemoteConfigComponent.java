/*
 * Caches clients in a HashMap keyed by namespace: a miss builds a client with the stored context
 * and stores it, and a hit returns the stored one.
 */
package firebaseconfig;

import android.content.Context;

import app.frc.RemoteConfigClient;

import java.util.HashMap;

/**
 * Gives the remote config client of a namespace, one client per namespace.
 */
public final class RemoteConfigComponent {
    public final Context context;
    public final HashMap<String, RemoteConfigClient> clients = new HashMap<>();

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads asking for a new namespace at once cannot both create and store
     * a client.
     */
    public synchronized RemoteConfigClient get(String namespace) {
        RemoteConfigClient client = clients.get(namespace);
        if (client == null) {
            client = new RemoteConfigClient(context, namespace);
            clients.put(namespace, client);
        }
        return client;
    }
}
