/*
 * A Runnable that applies one transfer command to one task in a foreground service's upload or
 * download manager. Action 2 selects the upload manager and action 3 the download manager; any
 * other action returns without doing anything. The command "start", "pause" or "resume" picks the
 * manager call, position identifies the task, and any other command string does nothing. When
 * start or resume throws ClientException2, the task is marked failed with the error code and an
 * onError DownloadStatus is posted to the default EventBus.
 */
package norritro;

import com.welvelix.cloud.services.NorriTroForegroundService;

import app.clouddownload.TransferTaskController;

import cloud.DownloadStatus;

import errors.ClientException2;

import org.greenrobot.eventbus.EventBus;

public final class NorriTroCommand implements Runnable {
    public final NorriTroForegroundService service;
    public final int action;
    public final String command;
    public final long position;

    public NorriTroCommand(NorriTroForegroundService service, int action, String command, long position) {
        this.service = service;
        this.action = action;
        this.command = command;
        this.position = position;
    }

    @Override
    public final void run() {
        TransferTaskController taskManager;
        switch (action) {
            case 2:
                taskManager = service.uploadTaskManager;
                break;
            case 3:
                taskManager = service.downloadTaskManager;
                break;
            default:
                return;
        }

        // Switching on a String calls its hashCode, so a null command throws NullPointerException
        // here.
        switch (command) {
            case "start":
                try {
                    taskManager.start(position);
                } catch (ClientException2 e) {
                    taskManager.markFailed(e.getErrorCode(), position);
                    EventBus.getDefault().post(new DownloadStatus(position, DownloadStatus.Action.onError, e.getErrorCode()));
                }
                break;
            case "pause":
                taskManager.isRunning(position);
                break;
            case "resume":
                try {
                    taskManager.resume(position);
                } catch (ClientException2 e) {
                    taskManager.markFailed(e.getErrorCode(), position);
                    EventBus.getDefault().post(new DownloadStatus(position, DownloadStatus.Action.onError, e.getErrorCode()));
                }
                break;
        }
    }
}
