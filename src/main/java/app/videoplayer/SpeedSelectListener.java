/*
 * Handles the play speed popup. Dismissal clears the bar's popup reference; a selection applies
 * the speed to the app-wide controller, shows its label on the bar and reports it as an analytics
 * event.
 */
package app.videoplayer;

import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.player.ui.PlaySpeedPopupView;
import analytics.AnalyticsTracker;
import app.player.model.PlaySpeed;

import java.util.HashMap;

public final class SpeedSelectListener implements PlaySpeedPopupView.PlaySpeedCallback {
    public final VideoBottomBar owner;

    public SpeedSelectListener(VideoBottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        owner.controller = null;
    }

    @Override
    public void onSpeedSelected(int index) {
        PlaySpeed[] speeds = PlaySpeed.values();
        // index must lie within PlaySpeed.values(); an out-of-range index throws
        // ArrayIndexOutOfBoundsException, since positions follow enum order.
        PlaySpeed speed = speeds[index];
        VideoPlayerController ctrl = AppConfigProvider.getInstance().controller;
        if (ctrl != null) {
            ctrl.applyPlaySpeed(speed);
        }
        // The label and the analytics event are updated even when no controller exists to apply
        // the speed.
        owner.setSpeedText(speed.label);
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", speed.label);
        AnalyticsTracker.getInstance().trackEvent("click_play_speed", params);
    }
}
