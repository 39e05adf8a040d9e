/*
 * Runs one of two click actions picked by the kind code: kind 0 opens the passcode lock screen
 * from the browser home, and any other kind toggles playback from the bookmark sheet.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import app.player.settings.VideoPlayerController;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.SubtitleTimeListener;
import app.videoplayer.PlayerUiCallback;
import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import app.player.model.PlaybackState;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                WebBrowserHomeFragment f = (WebBrowserHomeFragment) target;
                Intent intent = new Intent(f.getActivity(), PasscodeLockActivity.class);
                // Type 0 is sent as the lock screen's mode, and its result comes back through the
                // fragment's settings launcher.
                intent.putExtra("type", 0);
                f.settingsResultLauncher.launch(intent, null);
                break;
            }
            default: {
                BookmarkSheetView.BookmarkSheetCallback cb = ((BookmarkSheetView) target).callback;
                // Nothing happens until the sheet has a callback, which is cast to
                // SubtitleTimeListener to reach the controller that owns it.
                if (cb != null) {
                    FullScreenVideoController controller = ((SubtitleTimeListener) cb).owner;
                    // Playing pauses and shows the paused ad, Pause resumes, and any other state
                    // leaves playback unchanged.
                    if (controller.playState == PlaybackState.Playing) {
                        PlayerUiCallback um = controller.callback;
                        if (um != null) {
                            // Pausing happens before the ad is shown, and the owner's widget
                            // controller must be a FullScreenVideoController for the cast to
                            // succeed.
                            um.owner.setPaused(true);
                            ((FullScreenVideoController) um.owner.widgetController).showPausedAd();
                        }
                    } else if (controller.playState == PlaybackState.Pause) {
                        PlayerUiCallback um = controller.callback;
                        if (um != null) {
                            VideoPlayerController vc = um.owner.controller;
                            if (vc != null) {
                                // Resuming needs the owner to have a controller; without one the
                                // click is ignored.
                                vc.startPlayback(true, true);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
