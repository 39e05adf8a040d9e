/*
 * Declares a no-argument refresh call for implementers to provide.
 */
package app.ui.icons;

/**
 * A component that can reload what it shows.
 */
public interface Refreshable {
    void refresh();
}
