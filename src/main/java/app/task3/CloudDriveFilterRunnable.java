/*
 * Filters the presenter's file list with CloudEntryFilter(flag) while holding the presenter lock,
 * then posts one main-thread action. If nothing passes, it posts DelayedRunnable kind 1. Otherwise
 * it posts CloudDriveListUpdateTask with the flag, the entry and the filtered list.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.download.ui.DelayedRunnable;
import app.log.MainThreadPoster;
import app.util.CollectionUtils2;
import cloud.alvania.CloudEntry;

import java.util.List;
import java.util.stream.Collectors;

public final class CloudDriveFilterRunnable implements Runnable {
    public final CloudDrivePresenter presenter;
    public final boolean flag;
    public final CloudEntry callback;

    public CloudDriveFilterRunnable(CloudDrivePresenter presenter, boolean flag, CloudEntry callback) {
        this.presenter = presenter;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List fileList;
        CloudDrivePresenter presenter = this.presenter;
        boolean flag = this.flag;
        CloudEntry callback = this.callback;

        // The stream runs under presenter.lock. The collected result is a new list, so the posted
        // task can use it outside the lock.
        synchronized (presenter.lock) {
            fileList = (List) presenter.fileList.stream()
                    .filter(new CloudEntryFilter(flag))
                    .collect(Collectors.toList());
        }

        // isNullOrEmpty also catches a null result, so zero matches always take the kind 1 path.
        if (CollectionUtils2.isNullOrEmpty(fileList)) {
            MainThreadPoster.runOnMainThread(new DelayedRunnable(presenter, 1));
        } else {
            MainThreadPoster.runOnMainThread(new CloudDriveListUpdateTask(presenter, flag, callback, fileList));
        }
    }
}
