/*
 * Sets the cast activity's duration label to seconds formatted by CastControl.formatTime. It
 * touches a view, so it has to run on the main thread.
 */
package app.ui.listeners;

import app.server.CastControl;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public final class SetDurationTextRunnable implements Runnable {
    public final CastWebVideoActivity activity;
    public final float seconds;

    public SetDurationTextRunnable(CastWebVideoActivity activity, float seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        activity.durationView.setText(CastControl.formatTime(seconds));
    }
}
