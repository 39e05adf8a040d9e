/*
 * Delivers a stored argument to a stored owner when run, with the pairing picked by kind. Kind 0
 * hands ad metadata to a static helper. Kind 1 reports a cloud download status to a presenter's
 * list view. Any other kind puts a bitmap into an update dialog's banner.
 */
package app.task;

import android.graphics.Bitmap;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.sa_2;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import analytics.AnalyticsTracker;
import app.log.Logger2;
import cloud.DownloadStatus;
import app.update.DetachSafeRunnable;
import app.update.UpdateDialog;
import app.ui.callback2.DownloadListView;

public final class BitmapRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Kind comes first, then owner, then argument; the two-field runnables in this package take
     * the target first instead.
     */
    public BitmapRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object arg = this.argument;
        Object owner = this.target;
        switch (i) {
            case 0:
                sa_2.b((sa_2) owner, (AdMetaInfo) arg);
                return;
            case 1:
                CloudDrivePresenter cloudDrivePresenter = (CloudDrivePresenter) owner;
                DownloadStatus downloadStatus = (DownloadStatus) arg;
                Logger2 log = CloudDrivePresenter.LOG;
                DownloadListView downloadListView = (DownloadListView) cloudDrivePresenter.view;
                if (downloadListView != null) {
                    // Only a status whose action is onComplete is tracked as a cloud download
                    // success, but every status still clears the list once a view exists.
                    if (downloadStatus.action == DownloadStatus.Action.onComplete) {
                        AnalyticsTracker instance = AnalyticsTracker.getInstance();
                        instance.trackEvent("download_from_cloud_success", null);
                    }
                    downloadListView.clearList();
                    return;
                }
                return;
            default:
                DetachSafeRunnable detachSafeRunnable = (DetachSafeRunnable) owner;
                Bitmap bitmap = (Bitmap) arg;
                UpdateDialog updateDialog = detachSafeRunnable.dialog;
                // The banner is touched only while the dialog is still attached; for a detached
                // dialog the bitmap is dropped.
                if (!updateDialog.isDetached()) {
                    updateDialog.bannerImage.setImageBitmap(bitmap);
                    updateDialog.bannerImage.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
