/*
 * Manages the lifecycle of cloud download tasks stored through the inherited task DAO, handing
 * runnable ones to one shared CloudDownloadTask executor. Each operation first loads the stored
 * task by id. start refreshes the entry's download URL from a server lookup before queueing, and
 * resume re-queues the task unless its state is 6. isRunning pauses the task, and isTaskValid
 * deletes it together with its part rows. The controller is a lazily created, process-wide
 * singleton.
 */
package app.clouddownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cloud.alvania.CloudEntry;
import cloud.alvania.UploadTask2;

import app.log.Logger2;

import app.cloud.CloudCacheHelper;
import app.cloud.TransferTaskDao;
import cloud.CloudEntryApi;
import cloud.DownloadStatus;
import app.cloud.transfer.CloudController;
import debug.DebugLog;
import errors.ClientException2;

public final class CloudDownloadTaskController extends TransferTaskController {

    public static final Logger2 LOG = new Logger2("CloudDownloadTaskController");
    @SuppressLint({"StaticFieldLeak"})
    public static volatile CloudDownloadTaskController instance;
    public final CloudDownloadTask downloadTask;
    public final Context appContext;
    public final Object lock = new Object();

    public CloudDownloadTaskController(Context context) {
        super(context);
        this.appContext = context;
        this.downloadTask = new CloudDownloadTask(context);
        // Copies the inherited listener reference at construction time. A listener assigned to the
        // controller later is not seen by the executor.
        this.downloadTask.listener = this.listener;
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance. The context from
     * the first call is kept, and contexts passed in later calls are ignored.
     */
    public static CloudDownloadTaskController getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudDownloadTaskController.class) {
                if (instance == null) {
                    instance = new CloudDownloadTaskController(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean isTaskValid(long taskId) {
        DebugLog.d("deleteTask:", taskId, LOG);
        TransferTaskDao database = this.database;
        UploadTask2 task = database.findById(taskId);
        if (task == null) {
            return true;
        }
        if (task.state.intValue() == 3) {
            postEvent(taskId, DownloadStatus.Action.Delete, null);
        }

        SQLiteOpenHelper cloudCache = CloudCacheHelper.getInstance(this.context);
        if (taskId > 0) {
            cloudCache.getWritableDatabase()
                    .delete("cloud_upload_part_tasks", "cloud_file_transfer_task_id=?",
                            new String[]{String.valueOf(taskId)});
        }

        int deleteById = database.deleteById(taskId);
        return deleteById > 0;
    }

    @Override
    public final boolean isRunning(long taskId) {
        DebugLog.d("pauseTask:", taskId, LOG);
        TransferTaskDao database = this.database;
        UploadTask2 task = database.findById(taskId);
        if (task == null) {
            DebugLog.d("Cannot find task data of task id:", taskId, LOG);
            return false;
        }

        TransferExecutor downloadTaskRef = this.downloadTask;
        if (!downloadTaskRef.containsTask(taskId)) {
            LOG.debug("not uploading, just go to pause state");
            boolean updated = updateState(7, taskId);
            if (updated) {
                postEvent(taskId, DownloadStatus.Action.Pause, null);
            }
            return true;
        } else {
            return downloadTaskRef.pause(taskId);
        }
    }

    @Override
    public final void start(long taskId) throws ClientException2 {
        DebugLog.d("startTask:", taskId, LOG);
        TransferTaskDao database = this.database;
        UploadTask2 taskInfo = database.findById(taskId);
        if (taskInfo == null) {
            throw new ClientException2("can not find the Task for start task, taskId:" + taskId, 44);
        }

        CloudController controller = CloudController.getInstance();

        String userId = CloudController.getCurrentUserId();
        CloudEntry cloudEntry = taskInfo.cloudEntry;
        if (cloudEntry == null || TextUtils.isEmpty(userId)) {
            throw new ClientException2("can not find cloud entry, taskId:" + taskId, 44);
        }

        long sourceId = cloudEntry.id;
        // When the server lookup returns null, the URL becomes an empty string, and transfer later
        // fails the raw-file part with 1090.
        CloudEntry remote = CloudEntryApi.getFileDetails(controller.entryController.context, userId, sourceId);
        String url = remote != null ? remote.url : "";

        CloudDownloadTask.CloudDownloadTaskInfo info = this.createTaskInfo(taskId, taskInfo);
        CloudEntry downloadEntry = info.entry;
        downloadEntry.url = url;

        this.downloadTask.addToQueue(info, 3);
    }

    @Override
    public final boolean resume(long taskId) throws ClientException2 {
        DebugLog.d("startTask:", taskId, LOG);
        TransferTaskDao database = this.database;
        UploadTask2 taskInfo = database.findById(taskId);
        if (taskInfo == null) {
            throw new ClientException2("can not find the Task for start task, taskId:" + taskId, 44);
        }
        // A stored state of 6 blocks the re-queue and returns false; start makes no such check.
        if (taskInfo.state.intValue() == 6) {
            LOG.debug("task is paused, please resume");
            return false;
        }
        // Unlike start, resume does not refresh the URL, so the URL already stored on the entry is
        // used.
        CloudDownloadTask.CloudDownloadTaskInfo downloadTaskInfo = this.createTaskInfo(taskId, taskInfo);
        return this.downloadTask.addToQueue(downloadTaskInfo, 3);
    }

    public final CloudDownloadTask.CloudDownloadTaskInfo createTaskInfo(long taskId, UploadTask2 info) throws ClientException2 {
        CloudEntry cloudEntry = info.cloudEntry;
        if (cloudEntry == null) {
            throw new ClientException2("can not start, cloud entry is null, taskId:" + taskId, 42);
        }

        String localPath = cloudEntry.localFileUri.path;
        Context context = this.appContext;
        CloudDownloadTask.CloudDownloadTaskInfo task = new CloudDownloadTask.CloudDownloadTaskInfo(context, taskId, localPath, info);
        task.entry = cloudEntry;
        return task;
    }

}
