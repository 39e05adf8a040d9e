/*
 * Failure callback: kind 1 reports a zero sync offset to a SyncOffsetListener.
 */
package app.tasks;

import app.subtitle2.SyncOffsetListener;

/** Kind 1: the sync offset could not be read, so the listener gets no offset (0). */
public final class SyncOffsetFailureTask implements Runnable {
    public final Object target;
    public final int kind;

    public SyncOffsetFailureTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing, and target is not cast.
        if (kind == 1) {
            ((SyncOffsetListener) target).onSyncOffset(0.0f);
        }
    }
}
