/*
 * A no-argument step, for callers to store and run later.
 */
package app.ui.icons;

/**
 * A step queued to run later.
 */
public interface Action {
    void run();
}
