/*
 * Keeps the service, the notification id and the task, so the call can be posted now and made
 * later on the main thread. Every run passes true as showTaskNotification's first argument.
 */
package notification;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.business.download.service.DownloadService;

/**
 * Shows a download task's progress notification on the main thread, as the service's foreground notification.
 */
public final class ForegroundNotificationTask implements Runnable {
    public final DownloadService service;
    public final int notificationId;
    public final DownloadTaskData task;

    public ForegroundNotificationTask(DownloadService service, int notificationId, DownloadTaskData task) {
        this.service = service;
        this.notificationId = notificationId;
        this.task = task;
    }

    @Override
    public void run() {
        // The same fields are used on every run, so running it again repeats exactly this call.
        service.showTaskNotification(true, notificationId, task);
    }
}
