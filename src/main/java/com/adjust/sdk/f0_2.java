/*
 * A Runnable that, for type 5, casts target to LandingActivity and starts the main activity; every
 * other type does nothing.
 */
package com.adjust.sdk;

import com.drasavik.main.ui.activity.LandingActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class f0_2 implements Runnable {
    public final Object target;
    public final int type;

    /**
     * target must match the class its type expects, or run throws ClassCastException.
     */
    public f0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 5:
                // Posted after the landing screen's minimum wait.
                ((LandingActivity) this.target).startMainActivity();
                break;
            default:
                break;
        }
    }
}
