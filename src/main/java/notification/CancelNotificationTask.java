/*
 * When run, looks up the notification manager from the service and cancels the notification id
 * derived from the task id.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

import com.drasavik.main.business.download.service.DownloadService;

/**
 * Removes the progress notification of a task that is no longer downloading.
 */
public final class CancelNotificationTask implements Runnable {
    public final DownloadService service;
    public final long taskId;

    public CancelNotificationTask(DownloadService service, long taskId) {
        this.service = service;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // A null manager makes the task do nothing instead of throwing.
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is the task id plus DownloadService.NOTIFICATION_ID_OFFSET, narrowed to int,
            // so a sum beyond the int range wraps. It need not match
            // DownloadNotifier.taskNotificationId, which adds 2000 instead.
            manager.cancel((int) (taskId + DownloadService.NOTIFICATION_ID_OFFSET));
        }
    }
}
