/*
 * Dispatches a click to one of three actions chosen by the integer given at construction, casting
 * the stored target to the type that action needs. Action 0 opens the feedback screen with the
 * crash type preset and closes the crash dialog. Action 1 flips a video player controller between
 * remote and local playback. Every other value finishes the license upgrade activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.log.Logger2;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.view.VideoRemotePlayView;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.download.ui.AdapterRefreshCallback;
import app.player.model.PlayerError;
import app.player.settings.VideoPlayerController;
import app.videoplayer.RemoteVideoPlayer;

public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 or 1 falls to the default branch.
     */
    public final int action;
    /**
     * Must match the action: a CrashFeedbackDialogFragment for 0, a VideoRemotePlayView for 1, and
     * an AppLicenseUpgradeActivity otherwise. A mismatch only shows up as a ClassCastException
     * when the view is clicked.
     */
    public final Object target;

    public ActionClickListener3(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CrashFeedbackDialogFragment fragment = (CrashFeedbackDialogFragment) target;
                // requireActivity throws if the fragment is no longer attached, so the activity is
                // fetched before dismiss runs.
                Activity activity = fragment.requireActivity();
                FeedbackParam param = new FeedbackParam();
                param.feedbackTypes = new String[]{"Crash"};
                Logger2 logger = FeedbackActivity.LOG;
                Intent intent = new Intent(activity, FeedbackActivity.class);
                // FeedbackActivity receives, under the extra key "param", a one-element type array
                // holding "Crash".
                intent.putExtra("param", param);
                activity.startActivity(intent);
                fragment.dismiss();
                break;
            }
            case 1: {
                // The callback or the remote listener may be null, and then the click does
                // nothing. The casts assume an AdapterRefreshCallback whose target is a
                // RemoteVideoPlayer.
                VideoRemotePlayView.RemotePlayListener callback = ((VideoRemotePlayView) target).listener;
                if (callback != null) {
                    VideoPlayerController.ConfigListener listener =
                            ((RemoteVideoPlayer) ((AdapterRefreshCallback) callback).target).controller;
                    if (listener != null) {
                        VideoPlayerController controller = listener.owner;
                        // Toggle between remote and local playback
                        if (controller.playerMode == PlayerError.Remote) {
                            controller.setPlayerMode(PlayerError.Local);
                        } else {
                            controller.setPlayerMode(PlayerError.Remote);
                        }
                    }
                }
                break;
            }
            default: {
                Activity activity = (AppLicenseUpgradeActivity) target;
                Logger2 logger = AppLicenseUpgradeActivity.LOG;
                activity.finish();
                break;
            }
        }
    }
}
