/*
 * Single-method callback that reports a subtitle enabled save.
 */
package app.subtitle2;

/**
 * Told on the main thread whether saving a video's subtitle enabled state succeeded.
 */
public interface EnabledCallback {
    void onEnabledResult(boolean updateSuccess);
}
