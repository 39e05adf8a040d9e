/*
 * Click handler for the batch menu's delete entry: it passes the menu's download task id to the
 * presenter of whichever host shows the menu, then closes the menu. From a DownloadedListFragment,
 * the list also leaves edit mode. From the photo viewer activity, the activity's presenter is cast
 * to BatchTaskListener to receive the deletion.
 */
package app.download.ui;

import android.view.View;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import app.ui.callback2.BatchTaskListener;

public final class DeleteTaskClickListener2 implements View.OnClickListener {
    public final MoreBatchBottomMenuFragment dialog;

    public DeleteTaskClickListener2(MoreBatchBottomMenuFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MoreBatchBottomMenuFragment dialog = this.dialog;
        DownloadTaskData downloadTask = dialog.downloadTask;
        // The two host checks are independent; when neither matches, nothing is deleted but the
        // menu still closes.
        if (dialog.getParentFragment() instanceof DownloadedListFragment) {
            DownloadedListFragment parentFragment = (DownloadedListFragment) dialog.getParentFragment();
            long taskId = downloadTask.taskId;
            parentFragment.presenterHolder.getPresenter().onBatchDeleted(taskId);
            // Edit mode is turned off only after the deletion has been requested.
            parentFragment.setEditMode(false);
        }

        if (dialog.getActivity() instanceof DownloadTaskPhotoViewActivity) {
            PresentableBaseActivity activity = (DownloadTaskPhotoViewActivity) dialog.getActivity();
            long taskId = downloadTask.taskId;
            ((BatchTaskListener) activity.presenterProvider.getPresenter()).onBatchDeleted(taskId);
        }

        dialog.dismissAllowingStateLoss();
    }
}
