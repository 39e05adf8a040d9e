/*
 * Stores gatekeepers in a thread-safe, two-level map keyed by strings.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()
}
