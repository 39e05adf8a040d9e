/*
 * One object implements four callbacks, and each casts target to a different type, so an instance
 * serves only the callback its target fits. A title-bar click opens a rename dialog for an
 * AlbumActivity's album. A fragment result on the video player shows either the rate dialog or an
 * interstitial ad while the activity is resumed. get formats an orientation error message, and
 * invoke sends a playback snapshot's tracks to a player listener.
 */
package app.download;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.log.Logger2;
import app.ui.dialog.RenameDialog2;
import app.ui.listeners2.RenameFileListener;

import ads.interstitial.InterstitialAdController;

import util.ListenerSet;

import io.bidmachine.protobuf.rendering.Rendering;

import logging.LazyMessage;

import strings.PlaybackSnapshot;
import strings.PlayerEvents;

public final class ActionCallbacks implements FragmentResultListener, ListenerSet.Event, LazyMessage, titlebar.TitleBarClickCallback {
   public final Object target;
   public ActionCallbacks(Object target) {
      this.target = target;
   }
   @Override
   public void onClick(View view) {
      AlbumActivity activity = (AlbumActivity)this.target;
      RenameDialog2 newInstance = RenameDialog2.newInstance(activity.albumName, new RenameFileListener(activity));
      FragmentManager manager = activity.getSupportFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      // The dialog is added through a tagged transaction, so it can later be found by that tag.
      transaction.add(newInstance, "RenameFileDialogFragment");
      transaction.commit();
   }
   @Override
   public void onFragmentResult(String requestKey, Bundle bundle) {
      Logger2 logger = DownloadTaskVideoPlayerActivity.LOG;
      DownloadTaskVideoPlayerActivity activity = (DownloadTaskVideoPlayerActivity)this.target;
      Lifecycle lifecycle = activity.getLifecycle();
      // Results that arrive while the activity is not resumed are dropped, so neither the dialog
      // nor the ad appears in the background.
      if(lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
         // The ad is requested only when no rate dialog was started, so the two never appear
         // together.
         if(!RateStartsActivity.startRateStarsDialogIfNeeded(activity)) {
            InterstitialAdController controller = InterstitialAdController.getInstance();
            controller.doShowAd(activity, "I_DeleteDownloadedTask", null);
         }
      }
   }
   @Override
   public Object get() {
      return "Unsupported Orientation - " + ((Rendering.Orientation)this.target).name();
   }
   @Override
   public void invoke(Object pos) {
      PlaybackSnapshot snapshot = (PlaybackSnapshot)this.target;
      ((PlayerEvents.Listener)pos).onTracksUpdated(snapshot.trackSelection.tracks);
   }
}
