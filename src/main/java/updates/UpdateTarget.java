// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package updates;

import payloads.UpdatePayload;

/** Something that takes an update posted to the main thread. */
public interface UpdateTarget {
    /**
     * Called once per posted update with its payload; what it does with that payload is up to the
     * implementer.
     */
    void apply(UpdatePayload payload);
}
