/*
 * Runs one of two UI updates chosen by kind. Kind 0 shows a combined count on the cloud-drive list
 * view. Any other kind puts a bitmap into an update dialog's banner image. The target and value
 * fields are typed Object, so the caller must pair each kind with the matching types or the casts
 * fail.
 */
package app.task3;

import android.graphics.Bitmap;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;

import app.update.DetachSafeRunnable;
import app.update.UpdateDialog;

public final class CloudDriveOrThumbnailTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public CloudDriveOrThumbnailTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0: {
                CloudDrivePresenter presenter = (CloudDrivePresenter) target;
                // The array needs at least two elements, and the shown count is their sum; for
                // example {3, 4} gives setCount(7).
                int[] counts = (int[]) value;
                DownloadListView view = (DownloadListView) presenter.view;
                if (view != null) {
                    view.setCount(counts[0] + counts[1]);
                }
                return;
            }
            default: {
                DetachSafeRunnable runnable = (DetachSafeRunnable) target;
                Bitmap bitmap = (Bitmap) value;
                UpdateDialog dialog = runnable.dialog;
                // Work on a detached dialog is skipped, so a bitmap that arrives late is simply
                // dropped.
                if (!dialog.isDetached()) {
                    dialog.bannerImage.setImageBitmap(bitmap);
                    // 0 is View.VISIBLE, so the banner appears once the image is set.
                    dialog.bannerImage.setVisibility(0);
                }
                return;
            }
        }
    }
}
