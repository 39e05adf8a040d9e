package ads.callbacks;

import com.ironsource.Ab;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;

/**
 * One Runnable class serves two callbacks. kind picks the branch and sets the type target must
 * have, or the cast fails.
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
            case 0: {
                InterstitialAdLoader.b((Ab) target);

                break;
            }

            default: {
                JsInjectionListener l = ((WebMediaDetector.MediaJsBridge) target).detector.listener;
                if (l != null)
                    l.onJsInjected();
            }
        }
    }
}
