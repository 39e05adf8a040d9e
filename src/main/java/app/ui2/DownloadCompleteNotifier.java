/*
 * Looks up a download task by id and posts a completion notice for it to the main thread, using
 * MainThreadPoster. It shows nothing if the task is missing or is the bundled guide page. The
 * database lookup runs on whichever thread executes run, while the UI work is handed off to the
 * main thread.
 */
package app.ui2;

import androidx.fragment.app.FragmentActivity;

import com.ironsource.aj_2;
import com.drasavik.main.business.download.model.DownloadTaskData;

import app.download.database.DownloadTaskDao;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import library.version.ComponentFactory;

public final class DownloadCompleteNotifier implements Runnable {
    public final FragmentActivity activity;
    public final long taskId;

    public DownloadCompleteNotifier(long taskId, FragmentActivity activity) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DownloadTaskDao dao = DownloadManager2.getInstance().taskDao;
        long taskId = this.taskId;
        DownloadTaskData task = dao.getById(taskId);

        // A missing row is logged together with the id, and no notice is shown.
        if (task == null) {
            Logger2 logger2 = InAppNotificationHelper.logger;
            ComponentFactory.sendMessage("Failed to get DownloadTaskData from task id: ", taskId,
                    ", cancel showDownloadCompleteNotification", logger2);
            return;
        }

        // A task whose directory equals the bundled guide asset URL never gets a completion
        // notice.
        if ("file:///android_asset/guide/index.html"
                .equals(task.directory)) {
            return;
        }

        FragmentActivity activity = this.activity;

        // The activity and the found task are handed to aj_2 with code 2, which runs on the main
        // thread.
        MainThreadPoster.post(new aj_2(2, activity, task));
    }

}
