/*
 * Declares the single dismiss call that implementing components must provide.
 */
package app.ui.icons;

/**
 * A component that can be dismissed.
 */
public interface Dismissable {
    void dismiss();
}
