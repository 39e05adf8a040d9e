/*
 * Answers the delete confirmation dialog in the cloud photo viewer for one file id. Both buttons
 * dismiss the dialog by its fragment tag. Confirming also shows a deleting progress dialog, passes
 * the file id to the presenter's onProgress and records the pager's current page.
 */
package app.cloud.ui;

import app.ui.dialog.CloudConfirmDeleteDialog;
import app.ui.dialog.LoadingProgressDialog;

import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CloudPhotoDeleteListener implements CloudConfirmDeleteDialog.ConfirmListener {

    public final CloudPhotoViewActivity activity;
    public final long fileId;

    public CloudPhotoDeleteListener(CloudPhotoViewActivity activity, long fileId) {
        this.activity = activity;
        this.fileId = fileId;
    }

    @Override
    public final void onConfirm() {
        CloudPhotoViewActivity activity = this.activity;
        activity.dismissDialogFragment("CloudDeleteFileConfirmDialogFragment");

        LoadingProgressDialog.newInstance(activity.getString(R.string.deleting))
                .showSafely(activity, "loading_tag_delete");

        activity.presenterDelegate.getPresenter().onProgress(fileId);

        // currentIndex keeps the page that was shown when the deletion was requested.
        activity.currentIndex = activity.viewPager.getCurrentItem();
    }

    @Override
    public final void onCancel() {
        activity.dismissDialogFragment("CloudDeleteFileConfirmDialogFragment");
    }
}
