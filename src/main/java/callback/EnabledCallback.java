/*
 * Holds a ValueSource given at construction, plus a shared logger tagged "EnabledCallback";
 * nothing here reads either.
 */
package callback;

import app.log.Logger2;

import source.ValueSource;

/**
 * Wraps the source a value is read from.
 */
public final class EnabledCallback {

    public static final Logger2 logger = new Logger2("EnabledCallback");

    public final ValueSource source;

    public EnabledCallback(ValueSource source) {
        this.source = source;
    }
}
