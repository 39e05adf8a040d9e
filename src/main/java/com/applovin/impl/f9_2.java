/*
 * Type 1 needs a MainActivity target and selects its tab at index 0. Type 2 needs a
 * CloudManager.Callback and reports success. Any other type returns with no effect, and a target
 * of the wrong type throws ClassCastException when run() executes.
 */
package com.applovin.impl;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class f9_2 implements Runnable {
    public final Object target;
    public final int type;

    public f9_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // Back on the Downloading tab outside edit mode returns to the browser tab.
                ((MainActivity) this.target).switchTab(0);
                break;
            case 2:
                // The downloads were handed to the cloud drive for upload.
                ((app.download2.CloudManager.Callback) this.target).onSuccess();
                break;
            default:
                break;
        }
    }
}
