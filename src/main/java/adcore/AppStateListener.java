/*
 * Two no-argument callbacks, one for each change in app visibility.
 */
package adcore;

/**
 * Told when the whole app comes to the foreground or goes to the background.
 */
public interface AppStateListener {
    void onAppForeground();

    void onAppBackground();
}
