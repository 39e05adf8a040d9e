// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package payloads;

/** An update handed to an UpdateTarget: its value. */
public final class UpdatePayload {
    /**
     * Can be any object, null included. It is stored as passed and never changed after
     * construction.
     */
    public final Object value;

    public UpdatePayload(Object value) {
        this.value = value;
    }
}
