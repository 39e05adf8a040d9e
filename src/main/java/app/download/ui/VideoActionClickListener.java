/*
 * Handles three click actions chosen by type: 0 turns on the delay-lock switch and closes its
 * dialog, 1 forwards the click to an exit dialog's clear-history view, and any other value opens
 * the toolbar activity of a video player.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;

import app.cast.VideoViewFragment;
import app.support.ConfigPrefs;
import app.ui.dialog.ExitAppDialogBase;
import app.videoplayer.PlayerActionListener;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import playback.ActionBarListenerHolder;

public final class VideoActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public VideoActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final SetDelayLockFragment fragment = (SetDelayLockFragment) this.target;
                final Context context = fragment.getContext();
                // The preference is written before dismissing, so the choice is kept even though
                // the dialog closes with state loss allowed.
                ConfigPrefs.prefs.setBoolean(context, "delay_lock_switch", true);
                fragment.dismissAllowingStateLoss();
                return;
            }
            case 1:
                ((ExitAppDialogBase) this.target).clearHistoryCheck.performClick();
                return;
            // Here the target must be a VideoActionBarView whose listener is a
            // PlayerActionListener; a null listener or a null fragment holder makes the click do
            // nothing.
            default: {
                final ActionBarListenerHolder actionListener = ((VideoActionBarView) this.target).actionListener;
                if (actionListener != null) {
                    final VideoViewFragment widgets = ((PlayerActionListener) actionListener).owner.fragmentHolder;
                    if (widgets != null) {
                        widgets.openToolbarActivity();
                    }
                }
            }
        }
    }
}
