package ads.callbacks;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;

/**
 * kind picks the branch and sets the type target must have, or the cast fails; the default tells
 * the media bridge's listener.
 */
public final class TaskRunnable implements Runnable {
    public TaskRunnable(Object t, int i) {
        kind = i;
        target = t;
    }

    public final int kind;
    public final Object target;


    @Override
    public final void run() {
        switch (kind) {
            default: {
                JsInjectionListener l = ((WebMediaDetector.MediaJsBridge) target).detector.listener;
                if (l != null)
                    l.onJsInjected();
            }
        }
    }
}
