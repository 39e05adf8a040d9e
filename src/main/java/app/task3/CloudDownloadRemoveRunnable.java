/*
 * Cancels one cloud task through the presenter's CloudController. Only when the cancel succeeds
 * does it take the task out of the presenter's pending list and post a snapshot of that list to
 * the main thread as CloudDownloadRunnable kind 0.
 */
package app.task3;

import java.util.ArrayList;
import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;

import app.cloud.transfer.CloudController;
import app.log.MainThreadPoster;
import cloud.alvania.UploadTask2;

public final class CloudDownloadRemoveRunnable implements Runnable {
    public final CloudDownloadTaskPresenter presenter;
    public final UploadTask2 task;

    public CloudDownloadRemoveRunnable(CloudDownloadTaskPresenter presenter, UploadTask2 task) {
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public final void run() {
        CloudDownloadTaskPresenter presenter = this.presenter;
        UploadTask2 uploadTask2 = this.task;
        CloudController mgr = presenter.taskManager;
        // id must be non-null, since unboxing null throws NullPointerException.
        long taskId = uploadTask2.id.longValue();
        // If cancelTask returns false, the pending list and the view are left untouched.
        if (!mgr.cancelTask(uploadTask2.type, taskId)) {
            return;
        }

        ArrayList pendingCopy;
        // The copy is made under listLock, so the list posted to the main thread is not changed by
        // later edits to pendingItems.
        synchronized (presenter.listLock) {
            presenter.pendingItems.remove(uploadTask2);
            pendingCopy = new ArrayList<>(presenter.pendingItems);
        }

        MainThreadPoster.runOnMainThread(new CloudDownloadRunnable(0, presenter, pendingCopy));
    }
}
