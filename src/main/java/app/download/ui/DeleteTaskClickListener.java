/*
 * Sends the menu's single download task to whichever host opened the menu, with action code 2,
 * then closes the menu. A parent DownloadedListFragment receives it through showAlbumSelection,
 * and a DownloadTaskPhotoViewActivity through onBatchProgress. The two checks are independent:
 * when both hold, both hosts are called, and when neither holds, only the dismiss runs.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class DeleteTaskClickListener implements View.OnClickListener {
    public final MoreBatchBottomMenuFragment fragment;

    public DeleteTaskClickListener(MoreBatchBottomMenuFragment openUrlDialogFragment) {
        this.fragment = openUrlDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreBatchBottomMenuFragment openUrlDialogFragment = this.fragment;
        DownloadTaskData downloadTaskData = openUrlDialogFragment.downloadTask;
        if (openUrlDialogFragment.getParentFragment() instanceof DownloadedListFragment) {
            DownloadedListFragment downloadedListFragment = (DownloadedListFragment) openUrlDialogFragment.getParentFragment();
            downloadedListFragment.presenterDelegate.getPresenter().showAlbumSelection(2, downloadedListFragment.albumId, new long[]{downloadTaskData.taskId});
        }
        if (openUrlDialogFragment.getActivity() instanceof DownloadTaskPhotoViewActivity) {
            DownloadTaskPhotoViewActivity downloadTaskPhotoViewActivity = (DownloadTaskPhotoViewActivity) openUrlDialogFragment.getActivity();
            downloadTaskPhotoViewActivity.presenterProvider.getPresenter().onBatchProgress(2, downloadTaskPhotoViewActivity.albumId, new long[]{downloadTaskData.taskId});
        }
        // The menu is closed whether or not a host was found.
        openUrlDialogFragment.dismissAllowingStateLoss();
    }
}
