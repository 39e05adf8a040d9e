/*
 * A posted task. It copies the counts from the download bottom sheet's media result into the
 * fragment. When any media was found, it cancels the pending delayed task and shows the
 * image/video selection dialog for the stored type.
 */
package app.download.ui;

import app.model.MediaResult;

import com.drasavik.main.ui.view.DownloadBottomSheetView;

public final class ShowResultRunnable implements Runnable {
    public final DownloadSheetCallbacks owner;
    public final int type;

    public ShowResultRunnable(DownloadSheetCallbacks downloadSheetCallbacks, int i) {
        this.owner = downloadSheetCallbacks;
        this.type = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadFromAppFragment downloadFromAppFragment = this.owner.fragment;
        if (downloadFromAppFragment.getView() != null) {
            DownloadBottomSheetView downloadBottomSheetView = downloadFromAppFragment.browserArea;
            // A missing sheet or a null result ends the task without changing any field.
            MediaResult mediaResult = downloadBottomSheetView != null ? downloadBottomSheetView.getMediaResult() : null;
            if (mediaResult == null) {
                return;
            }
            // imageCount is stored in displayMode and videoCount in detectCount, and the log
            // prints them under those labels. Example: 3 videos and 0 images give detectCount 3
            // and the dialog is shown. 0 and 0 show nothing and leave the delayed task pending.
            downloadFromAppFragment.displayMode = mediaResult.imageCount;
            downloadFromAppFragment.detectCount = mediaResult.videoCount;
            DownloadFromAppFragment.logger.d("showResult. video count == " + downloadFromAppFragment.detectCount + " img count ==" + downloadFromAppFragment.displayMode);
            if (downloadFromAppFragment.detectCount != 0 || downloadFromAppFragment.displayMode != 0) {
                downloadFromAppFragment.cancelDelayedTask();
                if (downloadFromAppFragment.detectCount != 0 || downloadFromAppFragment.displayMode != 0) {
                    downloadFromAppFragment.showImageVideoSelectDialog(this.type);
                }
            }
        }
    }
}
