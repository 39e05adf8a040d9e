/*
 * A single adapter object implements four unrelated callbacks and casts the stored target to
 * whatever type the invoked callback expects. Each instance therefore works only for the one
 * callback its target matches. Folder naming checks a CloudDriveFragment for a duplicate folder
 * before calling its presenter. A title-bar click turns off desktop mode in a WebBrowserFragment.
 * get builds an error message from a rendering task name, and onComplete stores a fetched push
 * token on MiscInfoActivity.
 */
package app.dispatch;

import android.view.View;
import android.widget.Toast;

import app.download.ui.CloudDriveFragment;
import app.download.ui.WebBrowserFragment;
import app.log.Logger2;
import app.ui.dialog.CreateFolderDialog;

import cloud.alvania.CloudEntry;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.common.ui.MiscInfoActivity;

import io.bidmachine.protobuf.rendering.Rendering;

import logging.LazyMessage;

import ui.ThinkItem;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class MultiCallback implements OnCompleteListener, CreateFolderDialog.FolderNameListener, TitleBar.TitleBarClickCallback, LazyMessage {
   public final Object target;
   public MultiCallback(Object target) {
      this.target = target;
   }
   @Override
   public void onNameEntered(String name) {
      CloudDriveFragment fragment = (CloudDriveFragment)this.target;
      // Scans every entry currently in the adapter. Only folders are compared, so a file with the
      // same name does not block creation.
      java.util.Iterator it = fragment.entryAdapter.items.iterator();
      while(it.hasNext()) {
         CloudEntry entry = (CloudEntry)it.next();
         if(entry.isFolder() && name.equals(entry.name)) {
            // Duration 1 is Toast.LENGTH_LONG. Returning here skips the presenter call.
            Toast.makeText(fragment.getContext(), R.string.create_folder_failed_because_same_name, 1).show();
            return;
         }
      }
      // Reached only when no folder matched. The new name is passed together with the id of the
      // folder currently open.
      fragment.presenterDelegate.getPresenter().onPlayerRenamed(fragment.currentFolderId, name);
   }
   @Override
   public void onClick(View view) {
      Logger2 logger = WebBrowserFragment.LOG;
      ((WebBrowserFragment)this.target).setDesktopMode(false);
   }
   @Override
   public Object get() {
      return "Unsupported TaskName - " + ((Rendering.Phase.Event.Task.TaskName)this.target).name();
   }
   @Override
   public void onComplete(Task task) {
      MiscInfoActivity.logger.getClass();
      MiscInfoActivity activity = (MiscInfoActivity)this.target;
      // A failed fetch (no network, no Google services) leaves the row empty.
      if(!task.isSuccessful()) {
         MiscInfoActivity.logger.error("Fetching push instance token failed", task.getException());
         return;
      }
      // The result is cast to String, kept on the activity, and shown as the comment of the push
      // token row.
      String pushToken = (String)task.getResult();
      activity.pushInstanceToken = pushToken;
      ThinkItem infoItem = activity.pushTokenItem;
      infoItem.setComment(pushToken);
   }
}
