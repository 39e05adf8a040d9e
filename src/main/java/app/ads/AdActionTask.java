/*
 * Defers a call so it can run later as a Runnable. kind picks the call, and target and value are
 * cast to the types that kind expects.
 */
package app.ads;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

// Runs one of several deferred callback calls, chosen by kind.
public final class AdActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public AdActionTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Only kind 6 does anything: it passes value to the callback as the failure. Other kinds
        // run as no-ops.
        switch (this.kind) {
            case 6:
                ((ResultCallback2) this.target).onFailure((ClientException2) this.value);
                break;
            default:
                break;
        }
    }
}
