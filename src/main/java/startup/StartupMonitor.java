/*
 * Only holds StartupCallback, and the class cannot be instantiated.
 */
package startup;

/**
 * Watches the app's start.
 */
public final class StartupMonitor {
    private StartupMonitor() {
    }

    /** Run once when the app starts cold. */
    public interface StartupCallback {
        void initialize();
    }
}
