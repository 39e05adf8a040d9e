package app.cache.monitor;

import upnp.Device;

/**
 * Receives a Device whenever a cache entry is added or removed.
 */
public interface CacheListener {
    void onCacheEntryAdded(Device device);

    void onCacheEntryRemoved(Device device);
}
