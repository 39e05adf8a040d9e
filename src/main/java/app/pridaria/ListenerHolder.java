/*
 * Carries a script error to the main thread and gives it to the detector's listener, if one is set
 * when it runs.
 */
package app.pridaria;

/**
 * Hands an error the page script reported to the detector's listener on the main thread.
 */
public final class ListenerHolder implements Runnable {
    public final WebMediaDetector.MediaJsBridge bridge;
    public final String error;

    public ListenerHolder(WebMediaDetector.MediaJsBridge bridge, String error) {
        this.bridge = bridge;
        this.error = error;
    }

    @Override
    public final void run() {
        // Read at run time, not when posting, so an error is dropped if the listener was cleared
        // in between.
        JsInjectionListener listener = bridge.detector.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }
}
