package dispatch;

import app.download3.DownloadManager2;

/**
 * Runs one deferred callback chosen by kind; target is cast to match the kind.
 * Kind 2 tells a DownloadManager2.CompletionCallback that its batch is done.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ((DownloadManager2.CompletionCallback) target).onComplete();
        }
    }
}
