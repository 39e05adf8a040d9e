/*
 * Runs one of four actions on the stored target, picked by kind. Three kinds forward to static
 * helpers; any other kind sets the player controls to state 2.
 */
package app.task;

import com.adjust.sdk.ActivityHandler;
import com.applovin.impl.z1_2;
import com.inmobi.media.a2_2;

import controls.PlayerControls;

public final class RetryRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target's runtime type must match the cast in the chosen case, or run throws
     * ClassCastException.
     */
    public RetryRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                a2_2.c((a2_2) obj);
                return;
            case 1:
                ActivityHandler.u((ActivityHandler) obj);
                return;
            case 2:
                z1_2.D((z1_2) obj);
                return;
            default:
                ((PlayerControls) obj).setState(2);
                return;
        }
    }
}
