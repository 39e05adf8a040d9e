/*
 * Runs one of two actions chosen by kind. Kind 0 deletes a download task by id through the
 * presenter's task manager and then posts a bj_2 built from the view to the main thread. Any other
 * kind submits a DispatchTask for the id and URL to the dispatcher's worker executor.
 */
package app.task3;

import com.ironsource.bj_2;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.log.MainThreadPoster;
import app.ui.callback2.ManagerView;
import ok.DispatchTask;
import crashreport.EventDispatcher;

import java.util.Objects;

public final class DownloadedDeleteTask implements Runnable {

    public final int kind;

    public final Object target;

    public final long id;

    public final Object payload;

    /**
     * Unlike the field order, kind is the last constructor argument.
     */
    public DownloadedDeleteTask(Object target, long id, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final DownloadedListPresenter presenter =
                        (DownloadedListPresenter) target;
                final ManagerView view = (ManagerView) payload;
                presenter.taskManager.deleteTask(id);
                // A null view fails here after the task is already deleted, so the main-thread
                // step is never posted.
                Objects.requireNonNull(view);
                MainThreadPoster.post(
                        new bj_2(view, 1)
                );
                break;
            }
            default: {
                final EventDispatcher dispatcher =
                        (EventDispatcher) target;
                final String fileUrl = (String) payload;
                // The work is handed to the executor, and run returns without waiting for the
                // DispatchTask.
                dispatcher.worker.executor.execute(new DispatchTask(dispatcher, id, fileUrl));
            }
        }
    }
}
