/*
 * Finishes the resume path taken when the file already exists on the server. On failure it fails
 * the task with code 30 and posts onError if failTask reports a change. On success it runs
 * ResumeRunnable on the normal-priority pool.
 */
package app.clouddownload;

import app.cloud.transfer.CloudController;
import app.log.ThreadPools;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;
import errors.ClientException2;
import cloud.DownloadStatus;
import org.greenrobot.eventbus.EventBus;

public final class CreateEntryCallback implements ResultCallback2 {
   public final CloudUploadTaskController.ResumeCallback resumeCallback;

   public CreateEntryCallback(CloudUploadTaskController.ResumeCallback resumeCallback) {
      this.resumeCallback = resumeCallback;
   }

   @Override
   public final void onFailure(ClientException2 error) {
      CloudUploadTaskController.logger.error("create entry failed when resume task, e:" + error, null);
      CloudUploadTaskController.ResumeCallback callback = this.resumeCallback;
      CloudController controller = callback.owner;
      long taskId = callback.taskId;
      ClientException2 failure = new ClientException2(30);
      if (controller.transferController.failTask(taskId, failure)) {
         EventBus.getDefault().post(new DownloadStatus(taskId, DownloadStatus.Action.onError, 30));
      }
   }

   @Override
   public final void onSuccess(Object result) {
      CloudUploadTaskController.logger.debug("create entry success when resume task");
      CloudUploadTaskController.ResumeCallback callback = this.resumeCallback;
      CloudController controller = callback.owner;
      long taskId = callback.taskId;
      // The entry passed on is the one ResumeCallback was built with, not the result of creation.
      CloudEntry entry = callback.entry;
      ResumeRunnable runnable = new ResumeRunnable(controller, taskId, entry);
      ThreadPools.normalPriorityExecutor.execute(runnable);
   }
}
