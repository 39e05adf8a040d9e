/*
 * Starts, pauses and fails transfer tasks, routing each call by transfer type to the upload
 * controller (2) or the download controller (3). Both controllers are shared instances obtained
 * from MainThreadPoster.tracker. taskDatabase is the DAO that CloudController uses to look up and
 * count tasks. Failures are recorded on a controller and announced through EventBus as
 * DownloadStatus events.
 */
package app.cloud.transfer;

import android.content.Context;

import cloud.alvania.UploadTask2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;
import debug.DebugLog;
import errors.ClientException2;
import cloud.DownloadStatus;
import org.greenrobot.eventbus.EventBus;
import app.clouddownload.CloudDownloadTaskController;
import app.clouddownload.CloudUploadTaskController;
import app.clouddownload.TransferExecutor;
import app.clouddownload.TransferTaskController;
import app.cloud.TransferTaskDao;

public final class NorriTroController {
    public static final Logger2 LOG = new Logger2("NorriTroController");
    public final Context context;
    public final CloudUploadTaskController uploadController;
    public final CloudDownloadTaskController downloadController;
    public final TransferTaskDao taskDatabase;

    /**
     * The trackerApplication argument is stored only as context. The controllers and the DAO are
     * built from MainThreadPoster.tracker instead.
     */
    public NorriTroController(TrackerApplication trackerApplication) {
        context = trackerApplication;
        uploadController = CloudUploadTaskController.getInstance(MainThreadPoster.tracker);
        downloadController = CloudDownloadTaskController.getInstance(MainThreadPoster.tracker);
        taskDatabase = new TransferTaskDao(MainThreadPoster.tracker);
    }

    // transferType: 2 = upload, 3 = download
    public final void startTask(int transferType, long taskId) {
        try {
            if (transferType == 2) {
                uploadController.start(taskId);
                return;
            }
            if (transferType == 3) {
                downloadController.start(taskId);
            }
        } catch (ClientException2 e) {
            // A ClientException2 from start marks the task failed with that exception's code and
            // posts onError with the same code. Any type other than 2 takes the download branch,
            // though only types 2 and 3 reach a start call.
            if (transferType == 2) {
                uploadController.markFailed(e.getErrorCode(), taskId);
            } else {
                downloadController.markFailed(e.getErrorCode(), taskId);
            }
            EventBus.getDefault().post(new DownloadStatus(taskId, DownloadStatus.Action.onError, e.getErrorCode()));
        }
    }

    /**
     * A task the executor currently holds is paused to wait for the network. A stored task it does
     * not hold moves straight to state 8, and Pause is posted only if that update returned true.
     * An unknown id is only logged, and other types do nothing.
     */
    public final void pauseTask(int transferType, long taskId) {
        if (transferType == 2) {
            TransferExecutor execution = uploadController.uploadExecutor;
            DebugLog.log("pauseTask:", taskId, CloudUploadTaskController.logger);
            UploadTask2 task = uploadController.database.findById(taskId);
            if (task == null) {
                DebugLog.log("Cannot find task data of task id:", taskId, CloudUploadTaskController.logger);
            } else if (execution.containsTask(task.id)) {
                execution.pauseForWaitingNetwork(task.id);
            } else {
                CloudUploadTaskController.logger.debug("not uploading, just go to pause state");
                if (uploadController.updateState(8, taskId)) {
                    TransferTaskController.postEvent(taskId, DownloadStatus.Action.Pause, null);
                }
            }
        } else if (transferType == 3) {
            TransferExecutor execution2 = downloadController.downloadTask;
            DebugLog.log("pauseTask:", taskId, CloudDownloadTaskController.LOG);
            UploadTask2 task2 = downloadController.database.findById(taskId);
            if (task2 == null) {
                DebugLog.log("Cannot find task data of task id:", taskId, CloudDownloadTaskController.LOG);
            } else if (!execution2.containsTask(task2.id)) {
                CloudDownloadTaskController.LOG.debug("not downloading, just go to pause state");
                if (downloadController.updateState(8, taskId)) {
                    TransferTaskController.postEvent(taskId, DownloadStatus.Action.Pause, null);
                }
            } else {
                execution2.pauseForWaitingNetwork(task2.id);
            }
        }
    }

    /**
     * Marks the task through uploadController whatever its type. CloudController also calls this
     * for download ids. A null exception uses -3. The result is markFailed's boolean, which
     * callers use to decide whether to post an error event.
     */
    public final boolean failTask(long taskId, ClientException2 clientException2) {
        TransferTaskController taskController = uploadController;
        if (clientException2 != null) {
            return taskController.markFailed(clientException2.getErrorCode(), taskId);
        }
        return taskController.markFailed(-3, taskId);
    }
}
