/*
 * Reports the outcome of creating a cloud entry after a type-2 transfer. Failure stores error code
 * 30 on the task and posts onError with the original exception. Success posts onFileAdded with the
 * returned entry, but only while the controller still treats the task as valid.
 */
package app.clouddownload;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;

import cloud.DownloadStatus;

public final class AddFileCallback implements ResultCallback2 {

    public final TaskListener listener;
    public final long taskId;

    public AddFileCallback(TaskListener listener, long taskId) {
        this.listener = listener;
        this.taskId = taskId;
    }

    @Override
    public final void onFailure(ClientException2 exception) {
        TransferTaskController controller = listener.controller;
        long taskId = this.taskId;
        // The stored code is always 30, whatever the exception's own code is; that code only
        // travels in the event.
        controller.markFailed(30, taskId);
        TransferTaskController.postEvent(taskId, DownloadStatus.Action.onError, exception);
    }

    @Override
    public final void onSuccess(Object newObj) {
        // Any result that is not a CloudEntry makes this cast throw ClassCastException.
        CloudEntry result = (CloudEntry) newObj;
        TransferTaskController controller = listener.controller;
        long taskId = this.taskId;
        if (controller.isTaskValid(taskId)) {
            TransferTaskController.postEvent(taskId, DownloadStatus.Action.onFileAdded, result);
        }
    }
}
