// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

import app.server.CastControl;

/**
 * The kind is public and read when run executes. Any kind but 1 does nothing.
 */
public class j_2 implements Runnable {
    public int kind;

    public j_2(int p0) {
        // Changing kind before run changes what is sent.
        this.kind = p0;
    }

    /**
     * Kind 1 stops the media on the cast web page.
     */
    @Override
    public void run() {
        switch (kind) {
            case 1:
                CastControl.sendMediaCommand(3);
                return;
            default:
                return;
        }
    }
}
