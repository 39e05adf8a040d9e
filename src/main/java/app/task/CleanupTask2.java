/*
 * Defers one of four single-argument calls as a Runnable. kind_ picks the branch, and the single
 * stored argument is cast to that branch's type only when run() executes.
 */
package app.task;

import bridge.PlayerCore;
import receiver.ReceiverBinding;
import app.update.DetachSafeRunnable;

import com.inmobi.media.sa_2;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

/**
 * Runs one of several cleanup actions, selected by {@code kind_}.
 */
public final class CleanupTask2 implements Runnable {

    public final int kind_;

    public final Object arg0;

    /**
     * The argument comes before the kind here, unlike ActionRunnable2, which takes the kind first.
     */
    public CleanupTask2(Object arg0, int kind) {
        kind_ = kind;
        this.arg0 = arg0;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                sa_2.c((sa_2) arg0);
                break;
            }
            case 1: {
                VungleThreadPoolExecutor.a((VungleThreadPoolExecutor) arg0);
                break;
            }
            case 2: {
                ((DetachSafeRunnable) arg0).runIfAttached();
                break;
            }
            default: {
                // Every kind other than 0, 1 and 2 comes here.
                ReceiverBinding.ReceiverTask task = (ReceiverBinding.ReceiverTask) arg0;
                // With the binding disabled nothing happens; otherwise the holder's player gets
                // applyPlayState(3, false).
                if (task.binding.enabled) {
                    PlayerCore player = ((PlayerCore.PlayerHolder) task.playerHolder).player;
                    int i = PlayerCore.sharedValue;
                    player.applyPlayState(3, false);
                }
                break;
            }
        }
    }
}
