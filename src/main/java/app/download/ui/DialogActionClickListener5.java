/*
 * Handles clicks by action type. Type 0 confirms the desktop-mode alert, type 1 opens feedback
 * from the cast-device screen, and any other value forwards the click to the A point button of the
 * loop view.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.cast.DetectCastDevicesFragment;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.view.AbLoopView;
import app.log.Logger2;
import player.config.PlayerConfigHolder;

public final class DialogActionClickListener5 implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public DialogActionClickListener5(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                WebBrowserFragment.TikTokDesktopAlertDialog dialog = (WebBrowserFragment.TikTokDesktopAlertDialog) target;
                // The parent is read before dismissing. If it is null or detached, desktop mode is
                // left unchanged, but the dialog still closes.
                WebBrowserFragment f = (WebBrowserFragment) dialog.getParentFragment();
                if (f != null && !f.isDetached()) {
                    f.setDesktopMode(true);
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                DetectCastDevicesFragment castFragment = (DetectCastDevicesFragment) target;
                Logger2 LOG = DetectCastDevicesFragment.LOG;
                // Feedback opens only once player configs have been set. While the holder is null
                // the click does nothing.
                if(PlayerConfigHolder.configs != null) {
                    Context context = castFragment.requireContext();
                    Intent intent = new Intent(context, FeedbackActivity.class);
                    // Starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK or the platform throws. An activity context keeps the
                    // current task.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                break;
            }
            default:{
                AbLoopView view = (AbLoopView) target;
                final View pointAButton = view.pointAButton;
                // performClick runs the button's own click listener, so the A point logic is
                // reused rather than repeated here. A missing button makes the click a no-op.
                if (pointAButton != null)
                    pointAButton.performClick();
                break;
            }
        }
    }
}
