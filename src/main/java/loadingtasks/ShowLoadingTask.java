/*
 * A runnable that acts according to kind. For kind 4 the owner must be a MediaJsBridge, and the
 * task calls onJsInjected on its detector's listener; every other kind does nothing.
 */
package loadingtasks;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;

/**
 * Tells the detector's listener, on the main thread, that the page script shows its loading state;
 * only the case its callers use.
 */
public final class ShowLoadingTask implements Runnable {
    public final Object owner;
    public final int kind;

    public ShowLoadingTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                JsInjectionListener listener = ((WebMediaDetector.MediaJsBridge) owner).detector.listener;
                // When the detector has no listener set, the event is dropped.
                if (listener != null) {
                    listener.onJsInjected();
                }
                break;
            }
            default:
                break;
        }
    }
}
