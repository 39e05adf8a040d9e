// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.ironsource.fk_2;

/**
 * Runnable holding one target and a kind.
 */
public class xa_2 implements Runnable {
    public final Object first;
    public final int kind;

    public xa_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    /**
     * CloudDrivePresenter (kind 3), after a licence change: the transfer button status is loaded
     * again, as fk_2 does.
     */
    @Override
    public void run() {
        // Builds a new fk_2 from the same target and 1, whatever kind was given, and runs it on
        // this thread.
        new fk_2(this.first, 1).run();
    }
}
