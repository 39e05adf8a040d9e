/*
 * Wraps a target and a type code so that one deferred action can be posted as a Runnable. run()
 * casts the target to the class the type selects, so a mismatched pair fails with a
 * ClassCastException.
 */
package com.adjust.sdk;

import com.ironsource.za_2;

import media.DisclaimerBaseDialog;

import playback.ActionHost;

// Runs one of several deferred actions on a single target, chosen by type.
public final class ArgTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ArgTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                ActivityHandler.y((ActivityHandler)this.target);
                break;
            case 1:
                za_2.q((za_2)this.target);
                break;
            case 2:
                ((DisclaimerBaseDialog)this.target).maybeFinishPrepare();
                break;
            default:
                ActionHost host = (ActionHost)this.target;
                // For any type other than 0 to 2, once elapsedTime reaches 300000 or more, the
                // owner's timeoutReached flag is set and elapsedTime is reset to 0, so the next
                // check counts from zero again.
                if (host.elapsedTime >= 300000L) {
                    host.owner.outer.timeoutReached = true;
                    host.elapsedTime = 0L;
                }
        }

    }
}
