/*
 * Dispatches a view click to one of five behaviours picked by the integer mode given at
 * construction, and casts the stored target to the type that mode expects. ExitAppDialogBase
 * builds it with mode 0 for its exit button, so a click reads both check boxes and passes them to
 * exitApp. The other modes relaunch the background-play content screen, run an Invokable, flip the
 * video mute state, or finish a task activity. A target of the wrong type for its mode only fails,
 * with ClassCastException, when the click arrives.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.cloud.NorriTroTaskActivity;

import app.adapters.EventTracker;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerActionListener;
import app.videoplayer.PlayerUiCallback;
import analytics.AnalyticsTracker;
import function.Invokable;

/**
 * Shared click listener. The mode picks the target type: 0 is ExitAppDialogBase, 1 is Activity, 2
 * is Invokable, 3 is VideoActionBarView, and any other value is NorriTroTaskActivity.
 */
public final class ActionListener
        implements View.OnClickListener {
    /**
     * Fixed at construction; any value outside 0 to 3 falls through to the branch that finishes
     * the activity.
     */
    public final int mode;
    public final Object target;

    public ActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ExitAppDialogBase dialog = (ExitAppDialogBase)target;
                // Both flags are read when the button is clicked, so exitApp gets the boxes'
                // current state, not their state when the dialog opened.
                dialog.exitApp(dialog.clearHistoryCheck.isChecked(), dialog.clearAllTabsCheck.isChecked());
            } break;
            case 1: {
                Activity activity = (Activity)target;
                // CLEAR_TOP together with SINGLE_TOP brings an existing instance of the target
                // screen forward and drops the screens above it, instead of stacking a second
                // copy.
                activity.startActivity(VideoBackgroundPlayService.createContentIntent(
                                                activity.getApplicationContext(), false)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK));
            }break;
            case 2: {
                ((Invokable)target).invoke();
            }break;
            case 3: {
                VideoActionBarView view = (VideoActionBarView)target;
                // If no action listener is attached, the click does nothing.
                if(view.actionListener != null) {
                    // The music stream volume decides the direction. At volume 0 the toggle path
                    // runs and is logged as "unmute"; at any other level the player is muted and
                    // the click is logged as "mute".
                    if(((AudioManager)view.context.getSystemService(Context.AUDIO_SERVICE))
                            .getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        // This assumes the view's actionListener is a PlayerActionListener; its
                        // owner supplies the UI callback and the control-hiding timer.
                        FullScreenVideoController outer = ((PlayerActionListener)view.actionListener).owner;
                        PlayerUiCallback callback = outer.callback;
                        // If the callback or controller is missing, the mute change is skipped,
                        // but the hide timer still restarts and the event is still sent.
                        if(callback != null &&
                                callback.owner.controller != null) {
                            callback.owner.controller.toggleMute();
                        }
                        outer.scheduleHideControls();
                        EventTracker.sendEvent("result",
                                "unmute",
                                        AnalyticsTracker.getInstance(),
                                        "click_mute_button");
                    } else {
                        FullScreenVideoController outer = ((PlayerActionListener)view.actionListener).owner;
                        PlayerUiCallback callback = outer.callback;
                        if(callback != null &&
                                callback.owner.controller != null) {
                            callback.owner.controller.muteVolume();
                        }
                        outer.scheduleHideControls();
                        EventTracker.sendEvent("result",
                                "mute",
                                        AnalyticsTracker.getInstance(),
                                        "click_mute_button");
                    }

                }
            }break;
            default: {
                NorriTroTaskActivity a = (NorriTroTaskActivity)target;
                a.finish();
            }break;
        }
    }
}
