/*
 * Declares callbacks for a device being added to or removed from a cache.
 */
package app.cache.monitor;

import a60.Device;

public interface CacheListener {
    void onCacheEntryAdded(Device device);

    void onCacheEntryRemoved(Device device);
}
