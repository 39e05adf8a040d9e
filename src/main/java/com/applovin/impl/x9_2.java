/*
 * Posted work on one target, chosen by kind. Kind 3 has AccelerateTrialManager handle a licence
 * status change, kind 4 passes import progress to a DownloadCallbacks target, and kind 5 calls a
 * web view's OnFinishListener. Any other kind does nothing. The six-argument constructor fixes
 * kind 4 and stores the numbers that run passes on.
 */
package com.applovin.impl;

import accelerate.AccelerateTrialManager;

/**
 * Posted work, chosen by kind. 3: the free acceleration trial has run out; acceleration stays on
 * only with a Pro licence.
 */
public final class x9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 4: tells the DownloadCallbacks target how far an import of files has got. */
    public x9_2(Object target, int index, int count, long written, long done, long totalSize) {
        this(target, 4);
        this.index = index;
        this.count = count;
        this.written = written;
        this.done = done;
        this.totalSize = totalSize;
    }

    /**
     * Read only by kind 4; they stay 0 when the two-argument constructor is used.
     */
    private int index;
    private int count;
    private long written;
    private long done;
    private long totalSize;

    @Override
    public void run() {
        if (kind == 3) {
            AccelerateTrialManager.getInstance().onLicenseStatusChangedEvent(null);
        } else if (kind == 4) {
            ((app.download4.DownloadCallbacks) target).onProgress(index, count, written, done, totalSize);
        } else if (kind == 5) {
            // A web view's saved history could not be read: the restore is over.
            ((com.drasavik.main.ui.view.VDWebView.OnFinishListener) target).onFinish();
        }
    }
}
