/*
 * A Runnable whose work is chosen by kind, with payload cast to the type each branch expects. Kind
 * 0 fetches the advertising ID for MiscInfoActivity and posts a UI update back to the main thread.
 * Kind 1 passes the payload to Uk.a. Kind 2 pushes the presenter's folder stack into its view. Any
 * other kind calls f(false) on the payload.
 */
package app.dispatch;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.inmobi.media.Uk;
import com.drasavik.common.ui.MiscInfoActivity;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.ui.callback2.DownloadListView;

import java.io.IOException;

public final class TaskRunnable implements Runnable {
   public final int kind;
   public final Object payload;
   public TaskRunnable(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }
   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            MiscInfoActivity.logger.getClass();
            MiscInfoActivity activity = (MiscInfoActivity)this.payload;
            try {
               // getAdvertisingIdInfo blocks and throws if called on the main thread, so this
               // runnable must run on a worker thread. The refresh is then posted with
               // runOnUiThread.
               activity.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
               activity.runOnUiThread(new DispatchRunnable(activity, 0));
               return;
            } catch (IOException ioException) {
               return;
            } catch (GooglePlayServicesRepairableException playServicesRepairableException) {
               return;
            } catch (GooglePlayServicesNotAvailableException playServicesNotAvailableException) {
               return;
            }
         case 1:
            Uk.a((Uk)this.payload);
            return;
         case 2:
            Logger2 logger = CloudDrivePresenter.LOG;
            CloudDrivePresenter presenter = (CloudDrivePresenter)this.payload;
            DownloadListView downloadListView = (DownloadListView)presenter.view;
            // With no view attached, the folder stack is not pushed at all.
            if(downloadListView == null) {
               return;
            } else {
               // onEmpty is called right after addAll, however many items were added.
               downloadListView.addAll(presenter.folderStack);
               downloadListView.onEmpty();
               return;
            }
         default:
            ((io.bidmachine.media3.ui.b_2)this.payload).f(false);
            return;
      }
   }
}
