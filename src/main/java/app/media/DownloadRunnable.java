/*
 * Kind 1 reports true only when target is Boolean.TRUE, so null and false both report failure.
 * Kind 2 moves the request from the downloader's queued set to its running set under the
 * downloader's lock, runs startDownload outside the lock, and afterwards always drops the request
 * from the running set. Other kinds do nothing.
 */
package app.media;

import app.download4.DownloadRequest;
import app.download4.SingleFileDownloader;
import app.player.settings.ResumeCallback;

/**
 * Runs one deferred job chosen by kind; target and argument are cast to match the kind.
 * Kind 2 runs a queued request of a SingleFileDownloader. Kind 1 hands a cast device's answer
 * (target, a Boolean) to the ResumeCallback waiting for it.
 */
public final class DownloadRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DownloadRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ResumeCallback callback = (ResumeCallback) argument;
            if (callback != null) {
                callback.onResult(Boolean.TRUE.equals(target));
            }
            return;
        }
        if (kind == 2) {
            SingleFileDownloader downloader = (SingleFileDownloader) target;
            DownloadRequest request = (DownloadRequest) argument;
            // A request paused while it waited was taken out of the queue: it does not start.
            synchronized (downloader.lock) {
                // The check and the move happen in one lock hold, so the request cannot be taken
                // out of the queue between them.
                if (!downloader.queuedTasks.contains(request)) {
                    return;
                }
                downloader.queuedTasks.remove(request);
                downloader.runningTasks.add(request);
            }
            // startDownload runs without holding the lock, so other threads can queue or pause
            // tasks while this download is in progress.
            try {
                downloader.startDownload(request);
            } finally {
                // The finally block keeps runningTasks from holding a request whose download ended
                // with an exception.
                synchronized (downloader.lock) {
                    downloader.runningTasks.remove(request);
                }
            }
        }
    }
}
