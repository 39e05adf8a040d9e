/*
 * Removes the upload task and its part rows through the upload controller, and posts a Seconds
 * event carrying the entry when isTaskValid returns true.
 */
package app.clouddownload;

import app.cloud.transfer.CloudController;
import cloud.alvania.CloudEntry;
import cloud.DownloadStatus;
import org.greenrobot.eventbus.EventBus;

public final class ResumeRunnable implements Runnable {
   public final CloudController owner;
   public final long taskId;
   public final CloudEntry entry;

   public ResumeRunnable(CloudController owner, long taskId, CloudEntry entry) {
      this.owner = owner;
      this.taskId = taskId;
      this.entry = entry;
   }

   @Override
   public final void run() {
      CloudUploadTaskController controller = this.owner.transferController.uploadController;
      long id = this.taskId;
      if (controller.isTaskValid(id)) {
         EventBus.getDefault().post(new DownloadStatus(id, DownloadStatus.Action.Seconds, this.entry));
      }
   }
}
