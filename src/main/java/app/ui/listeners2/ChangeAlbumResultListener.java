/*
 * Handles the album picker's result for a set of download tasks. If a real album was chosen, it
 * shows a progress dialog sized to the task count and asks the presenter to move the tasks.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.ui.dialog.ChangeAlbumProgressDialog;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class ChangeAlbumResultListener implements FragmentResultListener {
    public final DownloadTaskPhotoViewActivity activity;
    public final long[] taskIds;

    public ChangeAlbumResultListener(DownloadTaskPhotoViewActivity activity, long[] taskIds) {
        this.activity = activity;
        this.taskIds = taskIds;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        long selectedAlbumId = bundle.getLong("args_selected_album_id");
        // Bundle.getLong returns 0 when the key is missing, so a missing id and any value of zero
        // or below both mean no album: nothing is shown or moved.
        if (selectedAlbumId <= 0) {
            return;
        }

        long[] taskIds = this.taskIds;
        int length = taskIds.length;
        DownloadTaskPhotoViewActivity activity = this.activity;
        // The dialog is skipped on a finishing activity, but the move request below is still sent.
        if (!activity.isFinishing()) {
            // The first argument is the number of tasks, for example 3 for three selected items;
            // the 2 is passed as given.
            activity.showDialogFragment(ChangeAlbumProgressDialog.newInstance(length, 2), "ChangeAlbumDialogFragment");
        }

        // The target is the picked album and the source is the activity's current one.
        activity.presenterDelegate.getPresenter().onBatchMoved(taskIds, selectedAlbumId, activity.albumId);
    }
}
