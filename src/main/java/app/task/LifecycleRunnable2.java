/*
 * Runs one of five actions on the stored target, picked by kind. Three kinds forward to static
 * helpers, and one adjusts a cast-device list's height. The default restarts the player controls'
 * animator and reschedules their pending action.
 */
package app.task;

import com.applovin.impl.z1_2;
import com.inmobi.media.a2_2;
import com.ironsource.B;

import app.cast.DetectCastDevicesFragment;
import controls.PlayerControls;

public final class LifecycleRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public LifecycleRunnable2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                a2_2.d((a2_2) this.target);
                return;
            case 1:
                z1_2.F((z1_2) this.target);
                return;
            case 2:
                B.f((B) this.target);
                return;
            case 3:
                DetectCastDevicesFragment.adjustRecyclerHeight((DetectCastDevicesFragment) this.target);
                return;
            default:
                PlayerControls playerControls = (PlayerControls) this.target;
                playerControls.animator.start();
                // Once the animator has started, reschedules the controls' stored pending action
                // with a delay argument of 2000.
                playerControls.scheduleAction(playerControls.pendingAction, 2000);
                return;
        }
    }
}
