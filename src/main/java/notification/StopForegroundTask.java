/*
 * Keeps the service and a type, both fixed at construction. Each run looks the type up in a
 * switch.
 */
package notification;

import android.app.Service;

import com.drasavik.main.business.download.service.DownloadService;

// Main-thread steps of the download service, chosen by type.
public final class StopForegroundTask implements Runnable {
    public final DownloadService service;
    public final int type;

    public StopForegroundTask(DownloadService service, int type) {
        this.service = service;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // No download is running: the notifications go and the service stops.
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                // In type 0, stopSelf runs only after stopForeground has returned.
                service.stopSelf();
                break;
            // Every type except 0 lands here and does nothing.
            default:
                break;
        }
    }
}
