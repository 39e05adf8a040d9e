/*
 * A Runnable that, by type, stops a CloudController's transfer service (5) or starts a
 * LandingActivity's main activity (6); other types do nothing.
 */
package com.applovin.impl;

import app.cloud.transfer.CloudController;
import com.drasavik.main.ui.activity.LandingActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class bb_2 implements Runnable {
    public final Object target;
    public final int type;

    /**
     * target must be the class its type calls for; a mismatch surfaces as ClassCastException when
     * run executes.
     */
    public bb_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        // Every case breaks, so one run performs at most one action.
        switch (this.type) {
            case 5:
                // After a logout the transfers of the account stop.
                ((CloudController) this.target).stopTransferService();
                break;
            case 6:
                // Runs once the interstitial before the main screen is done.
                ((LandingActivity) this.target).startMainActivity();
                break;
            default:
                break;
        }
    }
}
