/*
 * Runs one action, chosen by kind, when onComplete fires; only kind 5 does anything here.
 */
package app.callbacks;

import com.drasavik.main.ui.activity.LandingActivity;

import app.ump.UmpCallback;

/**
 * A merged callback; kind selects the action and the target's type. Only the kinds its callers
 * use are here.
 */
public final class WaterfallRunnable implements UmpCallback {
    public final Object target;
    public final int kind;

    public WaterfallRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            // Kind 5 needs target to be a LandingActivity, or the cast throws ClassCastException.
            case 5:
                // The privacy policy was accepted and consent handled: the landing screen goes on.
                ((LandingActivity) target).goToNextAction();
                break;
            // Every other kind does nothing.
            default:
                break;
        }
    }
}
