/*
 * The type is fixed at construction, and run dispatches on it. Only type 27 does anything: it runs
 * a FingerprintStartTask inline with the same target and kind 1.
 */
package tasks;

import app.subtitle2.FingerprintStartTask;

// Runs one of several deferred actions on a screen, chosen by type.
public final class ViewTask implements Runnable {
    public final Object target;
    public final int type;

    public ViewTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 27: {
                // Shortly after the lock shows, the fingerprint check starts when it is on.
                new FingerprintStartTask(this.target, 1).run();
                break;
            }
            // Other types are ignored, so an unknown type does nothing instead of throwing.
            default:
                break;
        }
    }
}
