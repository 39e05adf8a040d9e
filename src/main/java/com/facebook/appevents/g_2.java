/*
 * Runs one cast command when executed. The kind fixed at construction picks it, and with any kind
 * other than 1, run does nothing.
 */
package com.facebook.appevents;

import app.server.CastControl;

/**
 * A deferred step of web casting, chosen by kind. Kind 1 asks the browser page for its current
 * play position (command 11, answered as a position message).
 */
public final class g_2 implements Runnable {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            CastControl.sendMediaCommand(11);
        }
    }
}
