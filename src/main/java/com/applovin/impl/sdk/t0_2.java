// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import app.videoplayer.PlayerCallback;

/**
 * Carries a value to a PlayerCallback for kind 1; other kinds do nothing.
 */
public class t0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public t0_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The transport state a DLNA renderer reported, passed on on the main thread.
                ((PlayerCallback) target).accept(value);
                break;
            default:
                break;
        }
    }
}
