/*
 * Carries a message describing why listening failed.
 */
package app.frc;

/** Listening for remote config updates failed. */
public final class ConfigUpdateException extends Exception {
    public ConfigUpdateException(String message) {
        super(message);
    }
}
