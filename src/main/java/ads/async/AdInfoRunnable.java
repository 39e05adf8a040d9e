package ads.async;

import app.ui.callback2.ErrorView;

/**
 * Unlike the sibling runnables, the constructor takes the target first and the type second. The
 * default (3) asks the view to offer a retry.
 */
public final class AdInfoRunnable implements Runnable {
    public final int type;
    public final Object target;

    public AdInfoRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            default:
                ((ErrorView) this.target).showRetry();
                return;
        }
    }
}
