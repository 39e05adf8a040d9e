/*
 * Runs one of three small deferred actions chosen by kind, with the target cast to the type that
 * kind needs. Kind 0 shows an error toast after a failed folder create, kind 1 raises a ready flag
 * on ad state, and any other kind runs a move step after a delete callback. The constructor that
 * takes a DeleteCallback always picks kind 2, which falls to the default branch.
 */
package app.ui.dialog;

import android.widget.Toast;

import app.log.Logger2;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.DeleteCallback;

import ads.interstitial.AdStateFlags;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CreateFolderDialog createFolderDialog = (CreateFolderDialog) obj;
                // Toast length 0 is LENGTH_SHORT.
                Toast.makeText(createFolderDialog.getContext(), createFolderDialog.getString(R.string.tips_create_cloud_folder_error), 0).show();
                return;
            case 1:
                ((AdStateFlags) obj).ready = true;
                return;
            default:
                CloudDrivePresenter cloudDrivePresenter = ((DeleteCallback) obj).presenter;
                Logger2 logger = CloudDrivePresenter.LOG;
                // Runs or queues the MOVE state on the presenter first, then stops the list view
                // only if one is still attached.
                cloudDrivePresenter.runOrQueueAction(ViewState.MOVE);
                DownloadListView downloadListView = (DownloadListView) cloudDrivePresenter.view;
                if (downloadListView != null) {
                    downloadListView.stop();
                    return;
                }
                return;
        }
    }

    public DeferredActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // The long argument is not used
    public DeferredActionRunnable(DeleteCallback onDeleteCallback, long value) {
        this.kind = 2;
        this.target = onDeleteCallback;
    }
}
