// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package controls;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;

import app.player.model.PlaybackInfo;

/** The controls of an embedded player: a show animation, a delayed action and the play state. */
public final class PlayerControls {
    /** Told of the play state the controls ask for, with the position it applies at. */
    public interface StateListener {
        /**
         * Gets the requested state together with the position it applies at.
         */
        void onStateChanged(PlaybackInfo state, long position);

        long getPosition();
    }

    /**
     * Main looper handler, so scheduled actions run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Animator animator;
    public Runnable pendingAction;
    public StateListener stateListener;
    /**
     * Plain int with no range check; setState only stores it and tells no listener.
     */
    public int state;

    /** Runs the action on the main thread after the delay; a null action is skipped. */
    public final void scheduleAction(Runnable action, long delayMillis) {
        if (action != null) {
            // The delay counts on the uptime clock, so time the device spends in deep sleep does
            // not count toward it.
            handler.postDelayed(action, delayMillis);
        }
    }

    public final void setState(int state) {
        this.state = state;
    }
}
