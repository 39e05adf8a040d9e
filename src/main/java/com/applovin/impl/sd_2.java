// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.ui.listeners2.DownloadSheetCallback;
import app.webmedia.DownloadTaskStatus;

/**
 * Holds an int value alongside target and arg. Kind 1 uses all three, and other kinds do nothing.
 */
public class sd_2 implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;
    public final Object arg;

    public sd_2(Object target, int value, int kind, Object arg) {
        this.target = target;
        this.value = value;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // A download was requested from the detect sheet: the result goes to the detect
                // screen with the link's app type.
                ((DownloadSheetCallback) target).activity.handleDetectResult((DownloadTaskStatus) arg, value);
                break;
            default:
                break;
        }
    }
}
