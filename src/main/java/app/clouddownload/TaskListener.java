/*
 * Turns executor lifecycle callbacks into database writes and EventBus events through the shared
 * controller. Each handler first looks the task up by id and only logs when the row is missing.
 * Otherwise it writes the new state or progress and posts a DownloadStatus event only when the
 * write reports at least one changed row, so events follow persisted changes.
 */
package app.clouddownload;

import android.content.ContentValues;

import cloud.alvania.UploadTask2;

import app.adapters.LogUtils;

import app.log.Logger2;

import library.version.ComponentFactory;

import app.cloud.TransferTaskDao;

import cloud.DownloadStatus;

public final class TaskListener {
    public final TransferTaskController controller;

    public TaskListener(TransferTaskController controller) {
        this.controller = controller;
    }

    public final void onInQueue(TransferExecutor.TransferTask task) {
        Logger2 log = TransferTaskController.log;
        long taskId = task.taskId;
        LogUtils.appendTaskId(new StringBuilder(""), taskId, log);
        TransferTaskController controller = this.controller;
        UploadTask2 db = controller.database.findById(taskId);
        if (db == null) {
            ComponentFactory.sendMessage("Task ", taskId, " is missing", log);
        } else {
            // Moves the row to state 11; a zero id makes updateState return false, so no InQueue
            // event is posted then.
            if (controller.updateState(11, taskId)) {
                TransferTaskController.postEvent(taskId, DownloadStatus.Action.InQueue, null);
            }
        }
    }

    public final void onPausing(TransferExecutor.TransferTask task) {
        Logger2 log = TransferTaskController.log;
        long taskId = task.taskId;
        LogUtils.appendTaskId(new StringBuilder("onPausing:"), taskId, log);
        TransferTaskController controller = this.controller;
        UploadTask2 db = controller.database.findById(taskId);
        if (db == null) {
            ComponentFactory.sendMessage("Task ", taskId, " is missing", log);
        } else if (db.isFinalStatus()) {
            if (controller.updateState(7, taskId)) {
                TransferTaskController.postEvent(taskId, DownloadStatus.Action.Pause, null);
            }
        } else {
            ComponentFactory.sendMessage("Task ", taskId, " has already been stopped", log);
        }
    }

    public final void onProgress(TransferExecutor.TransferTask task, String total, long current) {
        long taskId = task.taskId;
        UploadTask2 db = null;
        TransferTaskDao database = this.controller.database;
        db = database.findById(taskId);
        if (db == null) {
            ComponentFactory.sendMessage("Task ", taskId, " is missing", TransferTaskController.log);
            return;
        }
        // The total arrives as text; a non-numeric value makes parseLong throw
        // NumberFormatException before the state check below.
        long length = Long.parseLong(total);
        // Progress is stored only while the row is in state 1 and the id is non-zero; in any other
        // state the update is dropped without a log.
        if (db.state.intValue() != 1 || taskId == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("bytes_current", Long.valueOf(current));
        values.put("bytes_total", Long.valueOf(length));
        if (database.dbHelper.getWritableDatabase()
                .update("cloud_transfer", values, "", new String[]{String.valueOf(taskId)}) > 0) {
            TransferTaskController.postEvent(taskId, DownloadStatus.Action.ProgressChange, null);
        }
    }

    public final void onError(TransferExecutor.TransferTask task, int errorCode) {
        Logger2 log = TransferTaskController.log;
        long taskId = task.taskId;
        StringBuilder sb = new StringBuilder("onError taskId:");
        sb.append(taskId);
        sb.append(", errorCode:");
        sb.append(errorCode);
        log.debug(sb.toString());
        TransferTaskController controller = this.controller;
        UploadTask2 db = controller.database.findById(taskId);
        if (db == null) {
            ComponentFactory.sendMessage("Task ", taskId, " is missing", log);
            return;
        }
        // Code 10 is only logged, with no state change and no event; every other code is stored
        // through markFailed and then sent as the onError payload.
        if (errorCode == 10) {
            ComponentFactory.sendMessage("Task ", taskId, "is on pause", log);
        } else if (controller.markFailed(errorCode, taskId)) {
            TransferTaskController.postEvent(taskId, DownloadStatus.Action.onError, errorCode);
        }
    }
}
