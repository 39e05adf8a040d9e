/*
 * Runs one of three jobs chosen by kind, and casts target to the type that job needs. Kind 0 shows
 * a FullScreenVideoController's subtitle view UI. Kind 1 reports success with a null result to a
 * ResultCallback2. Every other kind looks up the download task by the activity's downloadTaskId
 * and posts a NotificationClickTask to the main thread.
 */
package app.videoplayer;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadResultNotificationHandleEmptyActivity;

import app.task3.NotificationClickTask;
import cloud.alvania.ResultCallback2;
import app.log.Logger2;
import app.log.MainThreadPoster;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((FullScreenVideoController) obj).subtitleView.setUIVisible(true);
                return;
            case 1:
                ((ResultCallback2) obj).onSuccess(null);
                return;
            // The DAO lookup runs on whichever thread runs this; only the click task is posted to
            // the main thread.
            default:
                DownloadResultNotificationHandleEmptyActivity activity = (DownloadResultNotificationHandleEmptyActivity) obj;
                Logger2 log = DownloadResultNotificationHandleEmptyActivity.LOG;
                DownloadTaskData downloadTaskData = app.download3.DownloadManager2.getInstance().taskDao.getById(activity.downloadTaskId);
                MainThreadPoster.post(new NotificationClickTask(3, activity, downloadTaskData));
        }
    }
}
