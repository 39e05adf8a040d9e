/*
 * Runs a deferred action on one target, chosen by type. Only type 2 does work: it runs a
 * BounceReducer's action once and then releases the reducer. The finally block records the finish
 * time and clears isRunning even when the action throws, and a submit that arrived meanwhile is
 * replayed through submit(). Any other type returns at once.
 */
package com.applovin.impl;

import android.os.SystemClock;

import app.log.BounceReducer;

// Runs one of several deferred actions on a single target, chosen by type.
public final class w8_2 implements Runnable {
    public final Object target;
    public final int type;

    public w8_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2: {
                // One run of a BounceReducer's action; a submit that came meanwhile runs next.
                BounceReducer reducer = (BounceReducer) this.target;
                try {
                    reducer.action.accept(null);
                } finally {
                    // elapsedRealtime counts from boot and does not jump when the wall clock is
                    // changed.
                    reducer.lastExecutionTime = SystemClock.elapsedRealtime();
                    reducer.isRunning = false;
                    if (reducer.hasPendingTask) {
                        // Cleared before submit, so the replayed run starts with no pending mark.
                        reducer.hasPendingTask = false;
                        reducer.submit();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
