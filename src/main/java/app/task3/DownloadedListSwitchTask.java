/*
 * Runs one of two jobs chosen by kind. Kind 0 reads a task row by id through the presenter's task
 * manager DAO on the current thread. It then posts a main-thread lambda that hands the row to the
 * ManagerView, if one is attached. Any other kind cancels that task's notification through
 * DownloadNotifier.
 */
package app.task3;

import app.download3.DownloadManager2;
import app.log.MainThreadPoster;
import notification.DownloadNotifier;
import app.ui.callback2.ManagerView;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class DownloadedListSwitchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long taskId;

    /**
     * The parameter order (target, id, kind) differs from the field order.
     */
    public DownloadedListSwitchTask(Object target, long taskId, int kind) {
        this.kind = kind;
        this.target = target;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DownloadedListPresenter presenter = (DownloadedListPresenter) this.target;
                // Only this DAO read runs on the task's own thread, while the view update goes
                // through MainThreadPoster.
                DownloadTaskData taskData = presenter.taskManager.taskDao.getById(this.taskId);
                MainThreadPoster.post(() -> {
                    ManagerView view = (ManagerView) presenter.view;
                    if (view != null) {
                        view.updateManagedTask(taskData);
                    }
                });
                break;
            }
            default: {
                DownloadManager2 downloadManager = (DownloadManager2) this.target;
                // The notification id is the task id plus 2000; for example, task 15 maps to
                // notification 2015. The int cast keeps only the low 32 bits of that sum.
                DownloadNotifier.cancelNotification((int) (this.taskId + 2000L), downloadManager.appContext);
            }
        }
    }
}
