package app.download.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.videoplayer.BackgroundAudioFloatingManager;

/**
 * Click listener whose target depends on kind. 2: the floating audio window's play button resumes
 * the background playback. 4: the action bar's fit button switches between fit and fill.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                BackgroundAudioFloatingManager manager = (BackgroundAudioFloatingManager) target;
                VideoPlayerController controller = AppConfigProvider.getInstance().controller;
                // Only a live controller is resumed; the buttons follow while an activity is resumed.
                if (controller != null && !controller.destroyed) {
                    controller.startPlayback(true, false);
                    VideoPlayerController.postAudioInfoEvent();
                    if (manager.resumedActivity != null) {
                        manager.updateButtons(AppConfigProvider.getInstance().controller);
                    }
                }
                return;
            }
            case 4:
                VideoActionBarView.toggleFillScreen((VideoActionBarView) target);
                return;
            default:
                return;
        }
    }
}
