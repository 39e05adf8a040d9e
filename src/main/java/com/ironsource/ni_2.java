// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

/**
 * Stores a target and a kind; run casts target to ForegroundRefresher only for kind 5, so other
 * kinds never touch it.
 */
public class ni_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ni_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // 5: the app came to the foreground; the remote config refresher may fetch again.
        if (kind == 5) {
            ((app.remoteconfig.ForegroundRefresher) target).onAppGoForeground();
        }
    }
}
