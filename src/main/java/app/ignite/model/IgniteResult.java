package app.ignite.model;

/**
 * What the install service answered: whether it could be read, and its version.
 */
public final class IgniteResult {
    public final boolean success;
    public final String version;

    public IgniteResult(boolean success, String version) {
        this.success = success;
        this.version = version;
    }
}
