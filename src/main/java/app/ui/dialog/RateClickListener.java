/*
 * One click listener class serves three views, choosing its action from an integer given at
 * construction. Value 0 closes a transfer progress dialog. Value 1 resumes playback from a
 * floating widget's play button and swaps that button for pause. Any other value completes a star
 * rating: it routes by the chosen star, stores a never-show flag, records the rating and closes
 * the rating dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;

import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;
import app.player.settings.VideoPlayerController;
import app.support.ConfigPrefs;
import store.AppStoreHelper;

import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;

import java.util.HashMap;

public final class RateClickListener implements View.OnClickListener {
    public final int sub;
    public final Object reference;

    public RateClickListener(Object obj, int mask) {
        this.sub = mask;
        this.reference = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (sub) {
            case 0:
                TransferProgressDialogFragment fragment1 = (TransferProgressDialogFragment) reference;
                new Bundle().putBoolean("ok", true);
                fragment1.dismiss();
                break;
            case 1:
                EvtaNexWidgetController controller = (EvtaNexWidgetController) reference;
                EvtaNexPlayManager manager = controller.enlargeToggle.owner;
                VideoPlayerController playerController = manager.player;
                if (playerController != null) {
                    // This is skipped when no player is attached, but the widget and buttons are
                    // still updated.
                    playerController.startPlayback(true, true);
                }
                manager.showWidget(false);
                controller.playButton.setVisibility(View.GONE);
                controller.pauseButton.setVisibility(View.VISIBLE);
                break;
            default:
                RateStartsActivity.RateStarsDialogFragment fragment2 = (RateStartsActivity.RateStarsDialogFragment) reference;
                // selectedIndex is zero-based. Index 4 opens the store page for this app's
                // package, indices 0 to 3 open feedback, and a negative index opens nothing but
                // still records and closes.
                if (fragment2.selectedIndex >= 4) {  // 5 starts to App Store
                    Context context = fragment2.getContext();
                    if (context != null) {
                        AppStoreHelper.openAppStore(context, context.getPackageName(), null, null);
                    }
                } else if (fragment2.selectedIndex >= 0) {
                    fragment2.startActivity(new Intent(fragment2.getActivity(), FeedbackActivity.class));
                }
                FragmentActivity activity = fragment2.getActivity();
                // The never-show flag is written for every outcome, including no selection.
                ConfigPrefs.prefs.setBoolean(activity, "rate_never_show", true);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, Object> map = new HashMap<>();
                // Stored as 1 to 5 by adding one, so an index of -1 is recorded as 0.
                map.put("stars", fragment2.selectedIndex + 1);
                tracker.trackEvent("RateStar", map);
                // The state-loss variant avoids an exception if the host's state has already been
                // saved, which can happen after the store or feedback screen is launched.
                fragment2.dismissAllowingStateLoss();
                break;
        }
    }
}
