/*
 * When type is 1, target is cast to DownloadSheetCallbacks and refreshCounts is called; any other
 * type does nothing and target is never read.
 */
package com.ironsource;

import app.download.ui.DownloadSheetCallbacks;

/**
 * The app's merged runnable: case 1 takes the download sheet's new counts into its fragment (images fetched).
 */
public final class nk_2 implements Runnable {
    public final Object target;
    public final int type;

    public nk_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (this.type == 1) {
            ((DownloadSheetCallbacks) this.target).refreshCounts();
        }
    }
}
