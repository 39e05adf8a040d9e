/*
 * Carries one error code from the media bridge to its detector's listener when run. The listener
 * is read only at run time, and the code is dropped if no listener is set then.
 */
package app.pridaria;

/**
 * Hands a sign-in error code the page script reported to the detector's listener on the main thread.
 */
public final class MediaSessionBase implements Runnable {
    public final WebMediaDetector.MediaJsBridge bridge;
    public final int errorCode;

    public MediaSessionBase(WebMediaDetector.MediaJsBridge bridge, int errorCode) {
        this.bridge = bridge;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        JsInjectionListener listener = bridge.detector.listener;
        if (listener != null) {
            listener.onProgress(errorCode);
        }
    }
}
