/*
 * A checked exception that carries the failure's cause.
 */
package settings;

/**
 * The cloud drive's storage settings could not be fetched.
 */
public class SettingsException extends Exception {

    public SettingsException(Throwable cause) {
        super(cause);
    }
}
