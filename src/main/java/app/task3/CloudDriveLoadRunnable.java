/*
 * Picks the type-2 video entries out of the presenter's file list and posts them, with the task
 * id, to CloudDriveResultRunnable on the main thread. A null or empty file list posts
 * PresenterRunnable kind 2 instead.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.MainThreadPoster;
import app.task.PresenterRunnable;
import app.util.CollectionUtils2;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class CloudDriveLoadRunnable implements Runnable {
    public final CloudDrivePresenter presenter;
    public final long taskId;

    public CloudDriveLoadRunnable(CloudDrivePresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        CloudDrivePresenter presenter = this.presenter;
        Collection fileList = presenter.fileList;

        // A non-empty list whose entries all fail the predicate still takes this branch, so an
        // empty entries list can be posted.
        if (!CollectionUtils2.isNullOrEmpty(fileList)) {
            List entries = (List) fileList.stream()
                    .filter(new CloudDriveFilterPredicate())
                    .collect(Collectors.toList());

            MainThreadPoster.runOnMainThread(new CloudDriveResultRunnable(presenter, taskId, entries));
        } else {
            MainThreadPoster.runOnMainThread(new PresenterRunnable(presenter, 2));
        }
    }
}
