/*
 * Logs an error and then calls the same MaxAdapter.onSdkInitialized that hh_2 calls on the ready
 * path, passing the poll timer's host and the listener in second.
 */
package com.ironsource;

import ads.max.InitPollTimer;
import ads.max.MaxAdapter;
import ads5.InitListener;

/**
 * Posted when the SDK did not report ready within the polling time (kind 1): the timeout is
 * logged and the adapter goes on as initialised, so loads can start.
 */
public final class gh_2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public gh_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Other kinds neither log nor call the adapter.
        if (kind == 1) {
            MaxAdapter.LOG.error("Max initialize timeout", null);
            MaxAdapter.onSdkInitialized(((InitPollTimer) first).host, (InitListener) second);
        }
    }
}
