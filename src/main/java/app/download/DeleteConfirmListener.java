/*
 * Receives the result of a delete confirmation for one download task. Only when the bundle's
 * "bundle_key_delete_confirmed" flag is true does it pass that task's id to the presenter's
 * onExportDelete. A missing flag counts as not confirmed.
 */
package app.download;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.log.Logger2;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

public final class DeleteConfirmListener implements FragmentResultListener {
   public final DownloadTaskVideoPlayerActivity activity;
   public final DownloadTaskData data;
   public DeleteConfirmListener(DownloadTaskVideoPlayerActivity activity, DownloadTaskData data) {
      this.activity = activity;
      this.data = data;
   }
   @Override
   public final void onFragmentResult(String requestKey, Bundle bundle) {
      Logger2 logger = DownloadTaskVideoPlayerActivity.LOG;
      if(bundle.getBoolean("bundle_key_delete_confirmed", false)) {
         activity.presenterProvider.getPresenter().onExportDelete(data.taskId);
      }
   }
}
