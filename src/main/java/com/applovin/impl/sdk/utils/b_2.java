// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.utils;

import callback.DurationCallback;

/**
 * Runnable chosen by kind. For kind 3 it hands a string to a DurationCallback; other kinds do
 * nothing.
 */
public class b_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public b_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The media duration a DLNA renderer reported, passed on on the main thread.
                ((DurationCallback) target).accept((String) value);
                break;
            default:
                break;
        }
    }
}
