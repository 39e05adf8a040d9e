package app.download.ui;

import app.detect.PridaRiaResult;

/**
 * Posted work that shows one detection result.
 */
public final class DetectResultRunnable implements Runnable {
    public final DownloadSheetCallbacks owner;
    public final PridaRiaResult result;
    public final int type;

    public DetectResultRunnable(DownloadSheetCallbacks downloadSheetCallbacks, PridaRiaResult pridaRiaResult, int i) {
        this.owner = downloadSheetCallbacks;
        this.result = pridaRiaResult;
        this.type = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadFromAppFragment downloadFromAppFragment = this.owner.fragment;
        // Dropped when the fragment's view is gone, since this can run after the view is
        // destroyed.
        if (downloadFromAppFragment.getView() == null) {
            return;
        }
        downloadFromAppFragment.showDetectResult(this.result, this.type);
        // The delayed task is cancelled only after the result has been shown.
        downloadFromAppFragment.cancelDelayedTask();
    }
}
