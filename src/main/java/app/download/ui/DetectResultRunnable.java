/*
 * A posted task. If the download fragment still has a view, it shows the mixed-media selection
 * dialog for the stored detection result and type, then cancels the fragment's pending delayed
 * task.
 */
package app.download.ui;

import app.webmedia.DownloadTaskStatus;

public final class DetectResultRunnable implements Runnable {
    public final DownloadSheetCallbacks owner;
    public final DownloadTaskStatus result;
    public final int type;

    public DetectResultRunnable(DownloadSheetCallbacks downloadSheetCallbacks, DownloadTaskStatus pridaRiaResult, int i) {
        this.owner = downloadSheetCallbacks;
        this.result = pridaRiaResult;
        this.type = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadFromAppFragment downloadFromAppFragment = this.owner.fragment;
        // A null view means the fragment's view is gone, so no dialog is shown and the delayed
        // task is left pending.
        if (downloadFromAppFragment.getView() == null) {
            return;
        }
        downloadFromAppFragment.showMixMediaSelectDialog(this.result, this.type);
        // The delayed task is canceled only after the dialog has been requested.
        downloadFromAppFragment.cancelDelayedTask();
    }
}
