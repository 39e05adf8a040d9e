package com.applovin.impl.sdk;

import com.drasavik.main.ui.view.VDWebView;

// Runs one of several deferred actions on a single target, chosen by type.
public final class d0_2 implements Runnable {
    public final Object target;
    public final int type;

    public d0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2:
                // A web view has no saved history to restore: the restore is over.
                ((VDWebView.OnFinishListener) this.target).onFinish();
                break;
            default:
                break;
        }
    }
}
