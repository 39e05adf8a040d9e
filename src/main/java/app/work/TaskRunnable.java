/*
 * Runs a new ImageDownloadRunnable with kind 0 for url and callback.
 */
package app.work;

import app.update.DetachSafeRunnable;
import app.update.ImageDownloadRunnable;

/**
 * Kind 1: loads the update banner from an address the resolver did not turn into a valid one.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final String url;
    public final DetachSafeRunnable callback;

    public TaskRunnable(int kind, String url, DetachSafeRunnable callback) {
        this.kind = kind;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs inline on the thread that runs this task instead of being scheduled.
        new ImageDownloadRunnable(0, this.url, this.callback).run();
    }
}
