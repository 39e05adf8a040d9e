package app.cache.monitor;

import a60.f_2;

/**
 * Receives a Device whenever a cache entry is added or removed.
 */
public interface CacheListener {
    void onCacheEntryAdded(f_2 device);

    void onCacheEntryRemoved(f_2 device);
}
