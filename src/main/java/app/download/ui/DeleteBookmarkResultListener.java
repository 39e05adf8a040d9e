/*
 * Delete confirmation for one downloaded file. The listener is built for that file before the
 * dialog shows, and it carries the file's task and the list fragment whose presenter does the
 * deleting.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.drasavik.main.business.download.model.DownloadTaskData;

/**
 * The answer to the delete dialog opened from a downloaded file's more menu: only an explicit
 * confirmation deletes that file's task, through the list's presenter.
 */
public final class DeleteBookmarkResultListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadedMoreFragment menu;
    public final DownloadTaskData task;
    public final DownloadedListFragment fragment;

    public DeleteBookmarkResultListener(DownloadedMoreFragment menu, DownloadTaskData task, DownloadedListFragment fragment) {
        this.menu = menu;
        this.task = task;
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        // A missing key reads as false, so a dismissed or cancelled dialog deletes nothing.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            // The task id goes in as a one-element array.
            fragment.presenterDelegate.getPresenter().deleteTasks(new long[]{task.taskId});
        }
    }
}
