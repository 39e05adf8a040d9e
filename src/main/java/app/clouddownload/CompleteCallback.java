/*
 * Reports the outcome of importing a downloaded file locally. Failure records error code 33 on the
 * task and posts onError. Success posts onComplete with true while the task is still valid.
 */
package app.clouddownload;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

import cloud.DownloadStatus;

public final class CompleteCallback implements ResultCallback2 {
    public final TaskListener listener;
    public final long taskId;

    public CompleteCallback(TaskListener listener, long taskId) {
        this.listener = listener;
        this.taskId = taskId;
    }

    @Override
    public final void onFailure(ClientException2 exception) {
        TransferTaskController controller = listener.controller;
        long taskId = this.taskId;
        controller.markFailed(33, taskId);
        // The incoming exception is ignored and may be null, since the download-complete path
        // passes null; a fresh exception with code 33 is posted instead.
        ClientException2 clientException = new ClientException2(33);
        TransferTaskController.postEvent(taskId, DownloadStatus.Action.onError, clientException);
    }

    @Override
    public final void onSuccess(Object newObj) {
        TransferTaskController controller = listener.controller;
        long taskId = this.taskId;
        if (controller.isTaskValid(taskId)) {
            TransferTaskController.postEvent(taskId, DownloadStatus.Action.onComplete, true);
        }
    }
}
