/*
 * Declares start, taking one String value for implementers to act on.
 */
package app.ui.icons;

/**
 * A component that can be started with a value.
 */
public interface Startable {
    void start(String value);
}
