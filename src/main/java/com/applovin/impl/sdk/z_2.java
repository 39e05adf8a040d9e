/*
 * Runs refreshList on a DownloadManager2 for kind 3; any other kind is ignored.
 */
package com.applovin.impl.sdk;

import app.download3.DownloadManager2;

/**
 * Work posted on an owner, chosen by kind. 3: on the download executor, drops the download
 * manager's cached counts and ids, so the lists read the rows again.
 */
public final class z_2 implements Runnable {
    public final Object target;
    public final int kind;

    public z_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With kind 3, target must be a DownloadManager2 or the cast throws ClassCastException.
        if (kind == 3) {
            ((DownloadManager2) target).refreshList();
        }
    }
}
