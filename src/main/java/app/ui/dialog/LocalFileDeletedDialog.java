/*
 * A bottom tips dialog saying a downloaded file's local copy is gone, with delete and
 * download-again choices for the task whose id is stored in the arguments. The positive action
 * asks the presenter of the parent downloaded-list fragment to download that task again.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import app.download.ui.DownloadedListFragment;
import app.mvp.AlbumPresenterHolder;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Arguments hold the title, content and two button labels from BottomTipsDialogFragment.newArguments,
 * plus "task_id".
 */
public class LocalFileDeletedDialog extends BottomTipsDialogFragment {
    public static LocalFileDeletedDialog newInstance(Context context, long taskId) {
        LocalFileDeletedDialog dialog = new LocalFileDeletedDialog();
        // The title, content and two button labels come from string resources, and task_id goes
        // into the same bundle.
        Bundle args = BottomTipsDialogFragment.newArguments(context.getString(R.string.local_file_has_been_deleted), context.getString(R.string.local_file_not_exists_content), context.getString(R.string.delete), context.getString(R.string.download_again));
        args.putLong("task_id", taskId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onPositiveClicked() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // A missing id reads as 0.
        long downloadTaskId = args.getLong("task_id");
        // The parent must be a DownloadedListFragment or the cast throws. With no parent fragment,
        // nothing is requested.
        AlbumPresenterHolder fragment = (DownloadedListFragment) getParentFragment();
        if (fragment != null) {
            ((DownloadedListPresenter) fragment.presenterDelegate.getPresenter()).downloadAgain(new long[]{downloadTaskId});
        }
    }

    @Override
    public final void onNegativeClicked() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        args.getLong("task_id");
        DownloadedListFragment fragment = (DownloadedListFragment) getParentFragment();
    }
}
