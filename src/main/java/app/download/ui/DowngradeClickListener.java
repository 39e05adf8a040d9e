/*
 * Handles clicks by action type. Type 0 sends the cloud drive screen into the license upgrade flow
 * with a source label. Any other value resumes playback from the video bottom bar.
 */
package app.download.ui;

import android.view.View;

import app.player.settings.VideoPlayerController;
import app.videoplayer.BackgroundAudioManager;
import app.videoplayer.VideoBottomBar;
import app.log.Logger2;

public final class DowngradeClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public DowngradeClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                CloudDriveFragment f = (CloudDriveFragment) target;
                Logger2 LOG = CloudDriveFragment.logger;
                // The string names the entry point that started this upgrade request.
                f.openLicenseUpgrade("cloud_main_page_downgrade_button");
                return;
            }
            default: {
                VideoBottomBar bottomBar = (VideoBottomBar) target;
                VideoPlayerController session = bottomBar.getPlaybackInfo();
                // Without a current playback controller the click does nothing.
                if (session != null) {
                    BackgroundAudioManager audioManager = bottomBar.session;
                    if (audioManager != null) {
                        // Background playback is prepared before playback starts. If the audio
                        // manager is absent, playback still starts without it.
                        audioManager.ensureBackgroundPlayback();
                    }
                    session.startPlayback(true, false);
                    VideoPlayerController.postAudioInfoEvent();
                    // The play and pause buttons are refreshed after playback starts and the audio
                    // info event is posted.
                    bottomBar.updatePlayPauseButtons();
                }
                return;
            }
        }
    }
}
