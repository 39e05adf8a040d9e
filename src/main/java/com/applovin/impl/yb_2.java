/*
 * Runs a deferred action on a type, a target and an argument. Only type 1 acts: after the screen
 * went off it asks the ScreenOffReceiver's lock manager to lock the activity that ActivityTracker
 * holds as current. Other types return without effect.
 */
package com.applovin.impl;

import android.app.Activity;

import app.lock.AppLockManager;
import app.lock.ScreenOffReceiver;
import app.log.ActivityTracker;
import app.util.AppUtils;

// Runs one of several deferred actions on a target and an argument, chosen by type.
public final class yb_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public yb_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                // After the screen went off: cover the app again if it is still in front.
                ScreenOffReceiver receiver = (ScreenOffReceiver) this.target;
                Activity activity = ActivityTracker.getInstance().currentActivity;
                // The lock is shown only when there is a current activity to show it on and the
                // app is in the foreground; otherwise this run does nothing.
                if (activity != null && AppUtils.isAppInForeground(false)) {
                    receiver.manager.showLock(activity, AppLockManager.LockTrigger.ScreenOff);
                }
                break;
            }
            default:
                break;
        }
    }
}
