/*
 * Routes one view click to one of four unrelated actions, chosen by the integer type given at
 * construction, and casts target to the class that case expects. Type 0 hides the player controls
 * through a cloud drive fragment's presenter. Type 1 clears a download location dialog's
 * storage-changed flag and dismisses it. Type 2 pauses playback from a video bottom bar and
 * refreshes its play and pause buttons, and any other type goes to a media3 UI view.
 */
package app.download.ui;

import android.view.View;

import app.log.Logger2;
import app.player.settings.VideoPlayerController;
import app.ui.callback2.PlayerView;
import app.ui.dialog.ChooseDownloadLocationDialog;
import app.videoplayer.VideoBottomBar;

public final class ActionDispatchClickListener implements View.OnClickListener {
    /**
     * Picks the switch case in onClick; target must be an instance of the class that case casts
     * to, or the click throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public ActionDispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0:
                CloudDriveFragment cloudDriveFragment = (CloudDriveFragment) target;
                Logger2 logger2 = CloudDriveFragment.logger;
                ((PlayerView) cloudDriveFragment.presenterHolder.get()).hidePlayerControls();
                break;
            case 1:
                ChooseDownloadLocationDialog chooseDownloadLocationDialog = (ChooseDownloadLocationDialog) target;
                chooseDownloadLocationDialog.storageChanged = false;
                chooseDownloadLocationDialog.dismissAllowingStateLoss();
                break;
            case 2:
                VideoBottomBar videoBottomBar = (VideoBottomBar) target;
                VideoPlayerController mediaPlayerControl = videoBottomBar.getPlaybackInfo();
                // Without a playback controller nothing is paused, no event is posted and the
                // buttons stay as they are.
                if (mediaPlayerControl != null) {
                    mediaPlayerControl.pausePlayback(true, false);
                    VideoPlayerController.postAudioInfoEvent();
                    videoBottomBar.updatePlayPauseButtons();
                    return;
                }
                break;
            default:
                io.bidmachine.media3.ui.c_2 controlView = (io.bidmachine.media3.ui.c_2) target;
                controlView.k(!controlView.k0);
                break;
        }
    }
}
