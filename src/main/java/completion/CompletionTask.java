/*
 * Deferred failure report run as a Runnable: kind picks the action, and only kind 2 does anything,
 * calling onFailure on the target with a ClientException2 of code 10.
 */
package completion;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

// Runs one of several deferred callback calls, chosen by kind.
public final class CompletionTask implements Runnable {
    public final Object target;
    public final int kind;

    public CompletionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind but 2 does nothing; for kind 2 the target must be a ResultCallback2, or the
        // cast throws ClassCastException.
        switch (this.kind) {
            case 2:
                // The server gave the new entry no usable id: the result cannot be read.
                ((ResultCallback2) this.target).onFailure(new ClientException2("created entry has no valid id", 10));
                break;
            default:
                break;
        }
    }
}
