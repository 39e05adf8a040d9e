/*
 * Runs a deferred action on one target, chosen by type. Only type 1 acts, calling
 * finishOrReturnHome(true) on a MainActivity target. Any other type does nothing.
 */
package com.applovin.mediation.nativeAds;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class a_2 implements Runnable {
    public final Object target;
    public final int type;

    public a_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // The browser has no page to go back to: the back press exits.
                ((MainActivity) this.target).finishOrReturnHome(true);
                break;
            default:
                break;
        }
    }
}
