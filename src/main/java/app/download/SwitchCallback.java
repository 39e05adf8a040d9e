/*
 * A callback whose payload is cast per method and whose kind picks the click behaviour. Kind 0
 * opens the sync-album dialog for the current download task of DownloadTaskVideoPlayerActivity.
 * Any other kind shows the sort dialog through AlbumActivity's downloaded-list fragment. get
 * builds a scale-type error message, and invoke passes media details to a player listener.
 */
package app.download;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.network.MediaUtils;

import app.log.Logger2;
import app.ui.dialog.SortDialog;

import util.ListenerSet;

import fragment.DelegatingFragment;

import io.bidmachine.protobuf.rendering.Rendering;

import logging.LazyMessage;

import strings.MediaDetails;
import strings.PlayerEvents;

public final class SwitchCallback implements titlebar.TitleBarClickCallback, ListenerSet.Event, LazyMessage {
   public final int kind;
   public final Object payload;
   public SwitchCallback(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }
   @Override
   public void onClick(View view) {
      int kind = this.kind;
      Object payload = this.payload;
      switch(kind) {
         case 0:
            Logger2 logger2 = DownloadTaskVideoPlayerActivity.LOG;
            DownloadTaskVideoPlayerActivity activity = (DownloadTaskVideoPlayerActivity)payload;
            activity.dispatchUiRefresh();
            DownloadTaskData currentTaskData = activity.getCurrentTaskData();
            if(currentTaskData == null) {
               return;
            } else {
               // showSyncAlbumDialog takes an array of ids, so the single task id is wrapped in a
               // one-element array.
               long[] ids = new long[1];
               long taskId = currentTaskData.taskId;
               ids[0] = taskId;
               MediaUtils.showSyncAlbumDialog(activity.getSupportFragmentManager(), ids);
               return;
            }
         default:
            Logger2 logger = AlbumActivity.LOG;
            DelegatingFragment downloadedListFragment = ((AlbumActivity)payload).getDownloadedListFragment();
            // If the activity has no downloaded-list fragment, the sort dialog is not shown,
            // because that fragment hosts it.
            if(downloadedListFragment == null) {
               return;
            } else {
               // The dialog opens with the activity's current sortType.
               downloadedListFragment.showDialog(SortDialog.newInstance(((AlbumActivity)payload).sortType), "SortFragment");
               return;
            }
      }
   }
   @Override
   public Object get() {
      // The cast throws ClassCastException if payload is not a ScaleType, so this works only for
      // instances built with one.
      return "Unsupported ScaleType - " + ((Rendering.Image.ScaleType)this.payload).name();
   }
   @Override
   public void invoke(Object pos) {
      MediaDetails details = (MediaDetails)this.payload;
      ((PlayerEvents.Listener)pos).onMediaDetailsChanged(details);
   }
}
