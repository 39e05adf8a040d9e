/*
 * Holds a kind, a target and an error so a failure can be posted and delivered later; only kind 3
 * acts, passing the error to a CloudDriveLoadCallback's onFailure.
 */
package runnables;

import app.task3.CloudDriveLoadCallback;

import errors.ClientException2;

// Runs one of several deferred failure calls, chosen by kind.
public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object error;

    public ErrorRunnable(int kind, Object target, Object error) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                ((CloudDriveLoadCallback) this.target).onFailure((ClientException2) this.error);
                break;
            // Other kinds do nothing, and a mismatched target or error fails with
            // ClassCastException.
            default:
                break;
        }
    }
}
