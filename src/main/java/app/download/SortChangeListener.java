/*
 * Reacts to a folder choice for one download task. Unless the choice is cancelled, is -1, or
 * equals the stored position, it wraps the task id in a one-element array. It then passes that
 * array, with the old and new values, to the presenter's onExportRange.
 */
package app.download;

import app.log.Logger2;
import app.ui.dialog.ChooseDownloadLocationDialog;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

public final class SortChangeListener implements ChooseDownloadLocationDialog.OnLocationChosenListener {
   public final DownloadTaskVideoPlayerActivity activity;
   public final int position;
   public final DownloadTaskData data;
   public SortChangeListener(DownloadTaskVideoPlayerActivity activity, int position, DownloadTaskData data) {
      this.activity = activity;
      this.position = position;
      this.data = data;
   }
   @Override
   public final void onLocationChosen(int folderId, boolean isCancelled) {
      Logger2 logger = DownloadTaskVideoPlayerActivity.LOG;
      if(!isCancelled) {
         int pos = this.position;
         // With position 2, a folderId of 5 triggers the call, while a folderId of 2 or -1 does
         // nothing.
         if(pos != folderId && folderId != -1) {
            long[] ids = new long[1];
            long taskId = data.taskId;
            ids[0] = taskId;
            activity.presenterProvider.getPresenter().onExportRange(ids, pos, folderId);
         }
      }
   }
}
