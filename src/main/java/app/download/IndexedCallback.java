/*
 * A callback implementing four interfaces, with target cast to what each method needs and kind
 * choosing between two click behaviours. create builds one TrackOption per track in a group.
 * onClick opens either a rename dialog for the player's current task or a display-mode dialog.
 * invoke forwards the playback state to a player listener, and onActivityResult loads a returned
 * url into WebBrowserFragment.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.datastore.preferences.protobuf.v_2;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.download.ui.WebBrowserFragment;
import app.log.Logger2;
import app.ui.dialog.DisplayModeDialog;
import app.ui.dialog.RenameDialog2;

import collect.FrozenCollection;
import collect.FrozenList;

import util.ListenerSet;

import media.MediaTrackGroup;

import result.ResultListener;

import strings.PlaybackSnapshot;
import strings.PlayerEvents;

import tracks.TrackSelectorImpl;

public final class IndexedCallback implements titlebar.TitleBarClickCallback, ResultListener, ListenerSet.Event, TrackSelectorImpl.SelectionGroup.Factory {
   public final int kind;
   public final Object target;
   public IndexedCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
   @Override
   public FrozenList create(int start, MediaTrackGroup group, int[] ids) {
      TrackSelectorImpl.SelectorParams params = (TrackSelectorImpl.SelectorParams)this.target;
      FrozenCollection.Builder builder = new FrozenCollection.Builder<>();
      int pos = 0;
      while(pos < group.length) {
         TrackSelectorImpl.TrackOption item = new TrackSelectorImpl.TrackOption(start, group, pos, params, ids[pos]);
         builder.add(item);
         ++pos;
      }
      return builder.build();
   }
   @Override
   public void onClick(View view) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 0:
            Logger2 logger2 = DownloadTaskVideoPlayerActivity.LOG;
            DownloadTaskVideoPlayerActivity activity2 = (DownloadTaskVideoPlayerActivity)target;
            activity2.dispatchUiRefresh();
            DownloadTaskData currentTaskData = activity2.getCurrentTaskData();
            if(currentTaskData == null) {
               return;
            } else {
               // The dialog is prefilled with the task's file name and gets a RenameTaskListener
               // bound to this activity and task. It is shown directly through show.
               RenameDialog2 newInstance = RenameDialog2.newInstance(currentTaskData.getFileName(), new RenameTaskListener(activity2, currentTaskData));
               newInstance.show(activity2.getSupportFragmentManager(), "RenameFileDialogFragment");
               return;
            }
         default:
            AllVideosInDeviceActivity activity = (AllVideosInDeviceActivity)target;
            DisplayModeDialog displayModeDialog = DisplayModeDialog.newInstance(v_2.a(activity.displayMode));
            activity.showDialogFragment(displayModeDialog, "DisplayModeDialogFragment");
            return;
      }
   }
   @Override
   public void invoke(Object cue) {
      PlaybackSnapshot snapshot = (PlaybackSnapshot)this.target;
      ((PlayerEvents.Listener)cue).onPlaybackStateChanged(snapshot.playbackState);
   }
   @Override
   public void onActivityResult(Object result) {
      int resultCode = ((ActivityResult)result).getResultCode();
      // Cancelled results, missing data, and null or empty urls are all ignored.
      if(resultCode == Activity.RESULT_OK) {
         Intent data = ((ActivityResult)result).getData();
         if(data != null) {
            String url = data.getStringExtra("url");
            // Before navigating, the home page is dismissed and the loading animation is shown (0
            // is View.VISIBLE). The url is passed with surrounding whitespace removed.
            if(!TextUtils.isEmpty(url)) {
               ((WebBrowserFragment)this.target).dismissHomePage();
               ((WebBrowserFragment)this.target).fabLayout.loadingAnimationView.setVisibility(0);
               ((WebBrowserFragment)this.target).navigateUrl(url.trim());
               return;
            }
         }
      }
   }
}
