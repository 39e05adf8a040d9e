/*
 * Runnable pairing a target with a type code; run casts target to the class that the type needs.
 * Type 1 expects a MainActivity and switches it to tab 0. Type 2 expects a MediaJsBridge, reads
 * its detector's listener and calls onRetry only when one is set. Other types do nothing.
 */
package com.ironsource.sdk.controller;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;
import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class c0_2 implements Runnable {
    public final Object target;
    public final int type;

    public c0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // Back at the cloud drive's top folder returns to the browser tab.
                ((MainActivity) this.target).switchTab(0);
                break;
            case 2: {
                // The page script reported a successful sign-in.
                JsInjectionListener listener = ((WebMediaDetector.MediaJsBridge) this.target).detector.listener;
                if (listener != null) {
                    listener.onRetry();
                }
                break;
            }
            default:
                break;
        }
    }
}
