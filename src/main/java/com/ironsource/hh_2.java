package com.ironsource;

import ads.max.InitPollTimer;
import ads.max.MaxAdapter;
import ads5.InitListener;

/**
 * Posted when the polled SDK reports that it is initialised (kind 1): the adapter finishes its
 * setup and tells the listener.
 */
public final class hh_2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public hh_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 1) {
            MaxAdapter.onSdkInitialized(((InitPollTimer) first).host, (InitListener) second);
        }
    }
}
