/*
 * Reacts to the equalizer on/off switch. Turning it on enables the sheet's equalizer, logs an
 * analytics event and hides the mask view. Turning it off shows the mask and disables the
 * equalizer in one of two ways: directly when the local player is not prepared, or otherwise by
 * pausing playback and posting a task 50 ms later.
 */
package app.player.ui;

import android.view.View;
import android.widget.CompoundButton;

import analytics.AnalyticsTracker;
import app.log.MainThreadPoster;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.tasks.SwitchedRunnable;
import app.videoplayer.VideoPlayer;

public final class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerSheetView sheet;

    public EqualizerSwitchListener(EqualizerSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final EqualizerSheetView sheet = this.sheet;

        if (isChecked) {
            if (sheet.equalizer != null) {
                sheet.equalizer.setEqualizerEnabled(true);
            }

            AnalyticsTracker.getInstance().trackEvent("open_equalizer", null);
            sheet.maskView.setVisibility(View.GONE);
            return;
        }

        if (sheet.equalizer != null) {
            boolean isPlaying = false;
            final VideoPlayerController controller = AppConfigProvider.getInstance().controller;

            if (controller != null) {
                VideoPlayer player = controller.localPlayer;
                // A missing controller or a missing local player both count as not prepared.
                isPlaying = player != null ? player.isPrepared() : false;
            }

            if (isPlaying) {
                controller.pausePlayback(false, false);
                // This branch does not call setEqualizerEnabled(false) itself. It only pauses,
                // then posts a kind-3 switched task that carries the sheet and the controller.
                MainThreadPoster.postDelayed(new SwitchedRunnable(3, sheet, controller), 50L);
            } else {
                sheet.equalizer.setEqualizerEnabled(false);
            }
        }

        // The mask becomes visible even when the sheet has no equalizer attached.
        sheet.maskView.setVisibility(View.VISIBLE);
    }
}
