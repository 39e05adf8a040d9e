/*
 * Result listener for the delete confirmation of one download task. It passes the task id to the
 * presenter only when the result carries a true confirmation flag.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class DeleteConfirmResultListener implements FragmentResultListener {
    public final long taskId;
    public final DownloadTaskPhotoViewActivity activity;

    public DeleteConfirmResultListener(DownloadTaskPhotoViewActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // A missing key counts as false, so a result without it leaves the task untouched.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            activity.presenterDelegate.getPresenter().onBatchPaused(taskId);
        }
    }
}
