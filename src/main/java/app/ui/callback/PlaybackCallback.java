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
import androidx.fragment.app.m0_2;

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
import cast.CastDevice;
import codec.SampleSeeker;
import codec.StreamMetadata;
import dlna.TransportState;
import mode.PlayMode;
import playback.PlaybackInfo;
import playback.PlayerEvents;
import videoplayer.api.Player;

import io.bidmachine.AdResponse;
import io.bidmachine.AdResponseAdProcessCallback;

import wdownloader.webpage.picture.saver.video.downloader.R;

import mediautil.ListenerList;
import mediautil.MathUtil;

import logging.LazyMessage;
import result.ResultListener;

/**
 * kind only selects the message built by get(); every other method casts target to a fixed type,
 * so target must match the callback being registered.
 */
public final class PlaybackCallback implements LazyMessage, ResultListener, m0_2, ListenerList.Event, SampleSeeker.TimestampConverter {
   public final int kind;
   public final Object target;

   public PlaybackCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public long scaleTimeUs(long timeUs) {
      StreamMetadata metadata = (StreamMetadata) this.target;
      // Converts microseconds to a sample index, clamped to the last sample. E.g. 1,500,000 us at
      // 48000 Hz gives 72000; with 50000 total samples it becomes 49999. The product timeUs *
      // sampleRate must fit in a long.
      return MathUtil.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
   }

   @Override
   public void e(Bundle bundle, String key) {
      FullScreenVideoController controller = (FullScreenVideoController) this.target;
      // The bundle must carry "tv_data"; data.device is read below without a null check.
      TvData data = controller.tvData = (TvData) bundle.getParcelable("tv_data");
      VideoPlayManager manager = controller.castListener.this$0;
      CastDeviceDetectManager detectManager = manager.castDeviceDetectManager;
      // Device discovery stops once a device is chosen; the manager may have no detect manager,
      // hence the check.
      if (detectManager != null) {
         detectManager.stopDetect();
      }
      AnalyticsTracker.getInstance().trackEvent("detect_cast_device_success", null);
      FullScreenVideoController videoController = (FullScreenVideoController) manager.controller;
      // Show the cast loading state
      RemotePlaybackPanel panel = videoController.remotePlaybackPanel;
      if (panel != null) {
         panel.hideControls();
         PlayerTopBarHelper topBarHelper = panel.topBarHelper;
         if (topBarHelper != null) {
            View castingView = topBarHelper.castingView;
            if (castingView != null) {
               castingView.setVisibility(View.VISIBLE);
            }
            View normalView = topBarHelper.normalView;
            if (normalView != null) {
               normalView.setVisibility(View.GONE);
            }
         }
      }
      FullScreenVideoController.logger.debug("==============> FullScreenVideoWidgetController > showCastLoading > ");
      Player player = manager.player;
      CastDevice device = data.device;
      // Only a newly chosen device resets the player: the device is marked inactive, position goes
      // back to 0 and transport state to NO_MEDIA_PRESENT. Choosing the same device again keeps
      // the current state.
      if (player.device != device) {
         device.setActive(false);
         player.device = device;
         player.position = 0L;
         player.transportState = TransportState.NO_MEDIA_PRESENT;
      }
      manager.setPlayMode(PlayMode.Remote);
      AnalyticsTracker.getInstance().trackEvent("start_cast", null);
      manager.isCasting = true;
   }

   @Override
   public Object get() {
      // kind 0 gives the pause-session milestone message; any other kind formats the ad response.
      switch (this.kind) {
         case 0:
            return "Pause session, milestone updated:\n" + (VersionMilestone) this.target;
         default:
            return AdResponseAdProcessCallback.h((AdResponse) this.target);
      }
   }

   @Override
   public void invoke(Object listener) {
      PlaybackInfo info = (PlaybackInfo) this.target;
      ((PlayerEvents.Listener) listener).onPlaybackInfoChanged(info.state);
   }

   @Override
   public void onActivityResult(Object resultObject) {
      Fragment fragment = (WebBrowserFragment) this.target;
      ActivityResult result = (ActivityResult) resultObject;
      Logger2 log = WebBrowserFragment.LOG;
      log.debug("on cloud video view activity result");
      // Only RESULT_OK is handled; any other result code is ignored without feedback.
      if (result.getResultCode() == Activity.RESULT_OK) {
         Intent data = result.getData();
         if (data != null) {
            // Only a request to view the local file, made while hosted in MainActivity, sets the
            // flashing flag and queues the action; otherwise nothing further happens.
            if (data.getBooleanExtra("key_view_local_file", false)) {
               FragmentActivity activity = fragment.getActivity();
               if (activity instanceof MainActivity) {
                  Context context = fragment.getContext();
                  ConfigPrefs.prefs.putBoolean(context, "need_shown_local_file_flashing", true);
                  ThinkActivity mainActivity = (MainActivity) activity;
                  // Queued with runWhenResumed so it runs once the activity is resumed, not while the
                  // result is being delivered.
                  mainActivity.runWhenResumed(new MultiActionRunnable(mainActivity, 0));
                  return;
               }
            }
         } else {
            // RESULT_OK with no Intent is logged and shown to the user as a toast.
            log.error("result data is null from Video view", null);
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_get_file_location), Toast.LENGTH_SHORT).show();
         }
      }
   }
}
