// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

import app.server.CastControl;

/**
 * The kind is public and read when run executes. Any kind but 1 does nothing.
 */
public class b_2 implements Runnable {
    public int kind;

    public b_2(int p0) {
        // Setting kind after construction but before run changes what run sends.
        this.kind = p0;
    }

    /**
     * Kind 1 fast-forwards the cast web page by 15 s.
     */
    @Override
    public void run() {
        switch (kind) {
            case 1:
                CastControl.sendMediaCommandWithData(5, "space", 15000);
                return;
            default:
                return;
        }
    }
}
