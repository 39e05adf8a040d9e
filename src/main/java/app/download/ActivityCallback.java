/*
 * A multi-purpose callback whose target is cast per method. The title-bar click shares the current
 * download as a file URI, and get returns either an ad-response value or an anchor error message
 * depending on kind. invoke passes the snapshot's loading flag to a player listener, and
 * onActivityResult completes a move in CloudDriveFragment. The move result carries a target
 * folder, an origin parent, an entry id and a flag that says whether the selected entries or a
 * single entry move. The presenter is called only when the ids that case needs are present.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.network.MediaUtils;

import app.download.ui.CloudDriveFragment;
import app.log.Logger2;
import app.ui.callback2.PlayerView;
import app.util.AppUtils;

import util.ListenerSet;

import io.bidmachine.AdObjectImpl;
import io.bidmachine.AdResponse;
import io.bidmachine.protobuf.rendering.Rendering;

import java.io.File;
import java.util.ArrayList;

import logging.LazyMessage;

import mvp.PresenterProvider;

import result.ResultListener;

import strings.PlaybackSnapshot;
import strings.PlayerEvents;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ActivityCallback implements titlebar.TitleBarClickCallback, ResultListener, LazyMessage, ListenerSet.Event {
   public final int kind;
   public final Object target;
   public ActivityCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
   @Override
   public void onClick(View view) {
      DownloadTaskVideoPlayerActivity activity = (DownloadTaskVideoPlayerActivity)this.target;
      Logger2 logger = DownloadTaskVideoPlayerActivity.LOG;
      activity.dispatchUiRefresh();
      DownloadTaskData currentTaskData = activity.getCurrentTaskData();
      if(currentTaskData == null) {
         return;
      } else {
         ArrayList<Uri> fileUriList = new ArrayList<>();
         String filePath = currentTaskData.filePath;
         File file = new File(filePath);
         // The stored path is turned into a Uri through AppUtils.getFileUri. It is wrapped in a
         // one-element list because shareFiles takes a list.
         Uri fileUri = AppUtils.getFileUri(activity, file);
         fileUriList.add(fileUri);
         MediaUtils.shareFiles(activity, fileUriList);
         return;
      }
   }
   @Override
   public Object get() {
      // Only kind 2 treats target as an AdResponse. Every other kind expects an Anchor, so a kind
      // that does not match its target throws ClassCastException.
      if(this.kind != 2) {
         return "Unsupported Anchor for SideType - " + ((Rendering.Phase.ViewComponent.Layout.Constraint.Anchor)this.target).name();
      } else {
         return AdObjectImpl.i((AdResponse)this.target);
      }
   }
   @Override
   public void invoke(Object pos) {
      PlaybackSnapshot snapshot = (PlaybackSnapshot)this.target;
      PlayerEvents.Listener listener = (PlayerEvents.Listener)pos;
      boolean isLoading = snapshot.isLoading;
      listener.onIsLoadingChanged(snapshot.isLoading);
   }
   @Override
   public void onActivityResult(Object result) {
      Logger2 logger = CloudDriveFragment.logger;
      CloudDriveFragment fragment = (CloudDriveFragment)this.target;
      PresenterProvider<PlayerView> provider = fragment.presenterProvider;
      logger.debug("on choose move entry activity result");
      fragment.setEditMode(false);
      int resultCode = ((ActivityResult)result).getResultCode();
      Intent data = ((ActivityResult)result).getData();
      // A cancelled or data-less result only leaves edit mode.
      if(resultCode == Activity.RESULT_OK && data != null) {
         // -1 marks a missing extra. The origin and entry ids are checked against zero only on the
         // single-entry path.
         long targetFolderId = data.getLongExtra("target_folder_id", -1L);
         long originParentId = data.getLongExtra("move_entry_origin_parent_id", -1L);
         long entryId = data.getLongExtra("move_entry_id", -1L);
         boolean isMoveFromSelected = data.getBooleanExtra("is_move_from_selected", false);
         // Moving the selected entries needs only a valid target folder, because the entries come
         // from pendingMoveEntries and not from the result.
         if(isMoveFromSelected) {
            if(targetFolderId == -1L) {
               logger.debug("move failed, choose target not exist");
               Context context = fragment.getContext();
               String string = fragment.getString(R.string.move_failed);
               // Duration 0 is Toast.LENGTH_SHORT.
               Toast toast = Toast.makeText(context, string, 0);
               toast.show();
               return;
            } else {
               // With no adapter, the move is dropped without the failure toast.
               if(fragment.entryAdapter == null) {
                  return;
               } else {
                  provider.getPresenter().showPlayerRange(fragment.pendingMoveEntries, originParentId, targetFolderId);
                  return;
               }
            }
         } else if(targetFolderId != -1L && originParentId >= 0L && entryId >= 0L) {
            provider.getPresenter().showPlayerPosition(entryId, originParentId, targetFolderId);
            return;
         } else {
            Context context2 = fragment.getContext();
            String msg = fragment.getString(R.string.move_failed);
            Toast toast2 = Toast.makeText(context2, msg, 0);
            toast2.show();
            return;
         }
      }
   }
}
