/*
 * Dispatches clicks for four owners by clickType, casting owner to the class that type serves: the
 * downloading list's network prompt, a fingerprint dialog's close, the floating widget's unmute
 * button and the privacy policy screen's close. A mismatched owner throws ClassCastException at
 * the cast.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.PrivacyPolicyActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import app.log.Logger2;
import app.player.settings.VideoPlayerController;
import app.ui.dialog.FingerprintVerificationDialog;
import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;

/**
 * clickType picks the owner: 0 means DownloadingListFragment, 1 FingerprintVerificationDialog, 2
 * EvtaNexWidgetController, and any other value PrivacyPolicyActivity.
 */
public final class OnClickDispatcher implements View.OnClickListener {

  public final int clickType;
  public final Object owner;

  public OnClickDispatcher(final Object owner, final int clickType) {
    this.clickType = clickType;
    this.owner = owner;
  }

  @Override
  public final void onClick(final View v) {
    switch (clickType) {
      case 0: {
        DownloadingListFragment fragment = (DownloadingListFragment) owner;
        // No network opens system Wi-Fi settings; network present but wifiEnabled false opens
        // SettingActivity with the animation extra; both true makes the click a no-op.
        if (!fragment.networkAvailable) {
          fragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
          return;
        }
        if (!fragment.wifiEnabled) {
          Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
          intent.putExtra("intent_extra_is_need_animation", true);
          fragment.startActivity(intent);
        }
        return;
      }
      case 1: {
        ((FingerprintVerificationDialog) owner).
            dismissAllowingStateLoss();
        return;
      }
      case 2: {
        // Reaches the play manager through the enlarge toggle's owner; mute is toggled only if a
        // player exists, but the widget collapses and the buttons swap either way.
        EvtaNexWidgetController floatingWidgetController = (EvtaNexWidgetController) owner;
        EvtaNexPlayManager activity = floatingWidgetController.enlargeToggle.owner;
        VideoPlayerController player = activity.player;
        if (player != null) {
          player.toggleMute();
        }
        activity.showWidget(false);
        floatingWidgetController.unmutedButton.setVisibility(View.VISIBLE);
        floatingWidgetController.mutedButton.setVisibility(View.GONE);
        // Sends click_mute_button_in_float with result=unmute on every click in this branch.
        EventTracker.sendEvent("result", "unmute",
                AnalyticsTracker.getInstance(), "click_mute_button_in_float");
        return;
      }
      default: {
        Activity activity = (PrivacyPolicyActivity) owner;
        Logger2 log = PrivacyPolicyActivity.LOG;
        // Nothing is saved or reported; the activity just finishes.
        activity.finish();
        return;
      }
    }

  }
}
