/*
 * A single call toggles it: true shows, false hides.
 */
package popup;

/**
 * Something shown over the screen that can be shown or hidden.
 */
public interface PopupHelper {
    void setVisible(boolean visible);
}
