/*
 * Starts a CloudEntryTask for a single download task on the normal-priority pool. A
 * SaveToCloudCallback bound to the presenter receives the result.
 */
package app.task3;

import android.content.Context;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.download2.CloudEntryTask;
import app.download2.CloudManager;
import app.log.ThreadPools;
import app.ui.callback2.ManagerView;

public final class LoadDownloadThumbnailTask implements Runnable {
    public final DownloadedListPresenter presenter;
    public final ManagerView view;
    public final DownloadTaskData task;

    public LoadDownloadThumbnailTask(DownloadedListPresenter presenter, ManagerView view, DownloadTaskData task) {
        this.presenter = presenter;
        this.view = view;
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadedListPresenter.LOG.getClass();
        Context context = this.view.getContext();
        // The view's context is needed to build the task. Without one, nothing is started.
        if (context == null) {
            return;
        }
        // The single task id is wrapped in a one-element array because CloudEntryTask takes an id
        // array. The trailing 0L is passed as given.
        long[] taskIds = {this.task.taskId};
        DownloadedListPresenter.SaveToCloudCallback callback = new DownloadedListPresenter.SaveToCloudCallback(this.presenter);
        CloudManager.logger.getClass();
        CloudEntryTask cloudEntryTask = new CloudEntryTask(callback, taskIds, context, 0L);
        ThreadPools.normalPriorityExecutor.execute(cloudEntryTask);
    }
}
