/*
 * Only type 2 acts: target is cast to MainActivity and checkAndShowPage gets the stored bundle,
 * which is null if the creator passed null. Other types leave target and bundle untouched.
 */
package com.ironsource;

import android.os.Bundle;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target with a bundle, chosen by type.
public final class nh_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Bundle bundle;

    public nh_2(int type, Object target, Bundle bundle) {
        this.type = type;
        this.target = target;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2:
                // Deferred to the first resume of the main screen.
                ((MainActivity) this.target).checkAndShowPage(this.bundle);
                break;
            default:
                break;
        }
    }
}
