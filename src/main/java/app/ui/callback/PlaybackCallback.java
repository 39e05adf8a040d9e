/*
 * Handles two results for video playback. The fragment result picks a cast device: it stops device
 * detection, switches the remote panel's top bar to its casting view, and registers the device
 * with the ThinkCastController singleton. It then moves the VideoPlayManager into Remote mode and
 * sets castLoading. The activity result comes from a cloud video view and either asks MainActivity
 * to show a local file or reports missing result data with a toast.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.thvideoplayer.model.TvData;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;
import com.drasavik.main.ui.activity.MainActivity;

import app.capture.CastDeviceDetectManager;
import app.download.ui.MultiActionRunnable;
import app.download.ui.WebBrowserFragment;
import app.log.Logger2;
import app.player.ui.RemotePlaybackPanel;
import app.support.ConfigPrefs;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.VideoPlayManager;
import analytics.AnalyticsTracker;
import videoplayer.api.Player;
import cast2.ThinkCastController;
import codec.TransportState;
import app.player.model.PlayerError;


import wdownloader.webpage.picture.saver.video.downloader.R;


import result.ResultListener;

/**
 * Every method casts target to a fixed type, so target must match the callback being registered.
 */
public final class PlaybackCallback implements ResultListener, FragmentResultListener {
   public final int kind;
   public final Object target;

   public PlaybackCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onFragmentResult(String key, Bundle bundle) {
      // The controller's tvData is replaced by the bundle's value before any other step, so later
      // readers of the controller see the chosen device.
      FullScreenVideoController controller = (FullScreenVideoController) this.target;
      // The bundle must carry "tv_data"; data.player is read below without a null check.
      TvData data = controller.tvData = (TvData) bundle.getParcelable("tv_data");
      // The manager's widgetController is cast to FullScreenVideoController below, so it must be
      // one when this result arrives.
      VideoPlayManager manager = controller.callback.owner;
      CastDeviceDetectManager detectManager = manager.castDeviceDetectManager;
      // Detection may never have started, so the manager can be null; once a device is picked
      // there is nothing left to detect.
      if (detectManager != null) {
         detectManager.stopDetect();
      }
      AnalyticsTracker.getInstance().trackEvent("detect_cast_device_success", null);
      FullScreenVideoController videoController = (FullScreenVideoController) manager.widgetController;
      // Show the cast loading state
      RemotePlaybackPanel panel = videoController.controllerLayout;
      if (panel != null) {
         // The panel is inflated before remoteViews is read, though the helper and its two views
         // are still checked for null.
         panel.ensureInflated();
         PlayerTopBarHelper topBarHelper = panel.remoteViews;
         if (topBarHelper != null) {
            View castingView = topBarHelper.remotePlayView;
            if (castingView != null) {
               // The casting view and the normal toolbar are swapped, so only one of them shows at
               // a time.
               castingView.setVisibility(View.VISIBLE);
            }
            View normalView = topBarHelper.toolbarView;
            if (normalView != null) {
               normalView.setVisibility(View.GONE);
            }
         }
      }
      FullScreenVideoController.logger.debug("==============> FullScreenVideoWidgetController > showCastLoading > ");
      ThinkCastController castController = ThinkCastController.getInstance();
      Player device = data.player;
      // Only a newly chosen device resets the cast state: the device is marked inactive, the play
      // time goes back to 0 and transport state to NO_MEDIA_PRESENT. Choosing the same device again
      // keeps the current state.
      if (castController.activeDevice != device) {
         // Looping is turned off on the new device before it becomes the active one.
         device.setLooping(false);
         castController.activeDevice = device;
         castController.lastPlayTime = 0L;
         castController.playState = TransportState.NO_MEDIA_PRESENT;
      }
      manager.applyPlayMode(PlayerError.Remote);
      AnalyticsTracker.getInstance().trackEvent("start_cast", null);
      // castLoading is set last, after the play mode has already switched to Remote.
      manager.castLoading = true;
   }

   @Override
   public void onActivityResult(Object resultObject) {
      Fragment fragment = (WebBrowserFragment) this.target;
      ActivityResult result = (ActivityResult) resultObject;
      Logger2 log = WebBrowserFragment.LOG;
      log.debug("on cloud video view activity result");
      // Results other than RESULT_OK are ignored without a log line or a toast.
      if (result.getResultCode() == Activity.RESULT_OK) {
         Intent data = result.getData();
         if (data != null) {
            // A missing extra reads as false, which skips the local-file path and leaves the
            // method with no effect.
            if (data.getBooleanExtra("key_view_local_file", false)) {
               FragmentActivity activity = fragment.getActivity();
               // Only a MainActivity host gets the local-file handling; any other host falls
               // through and nothing happens.
               if (activity instanceof MainActivity) {
                  Context context = fragment.getContext();
                  // The flag is saved before the action is queued, so it is already stored when
                  // the action runs.
                  ConfigPrefs.prefs.putBoolean(context, "need_shown_local_file_flashing", true);
                  ThinkActivity mainActivity = (MainActivity) activity;
                  // Queued with runWhenResumed so it runs once the activity is resumed, not while the
                  // result is being delivered.
                  mainActivity.runWhenResumed(new MultiActionRunnable(mainActivity, 0));
                  return;
               }
            }
         } else {
            // Missing data is only reported for an OK result; cancelled results never reach here.
            log.error("result data is null from Video view", null);
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_get_file_location), Toast.LENGTH_SHORT).show();
         }
      }
   }
}
