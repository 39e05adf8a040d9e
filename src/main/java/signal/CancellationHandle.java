/*
 * Wraps a CancellationSignal: the signal field is handed to the operation, and cancel() and
 * isCanceled() act on that same signal.
 */
package signal;

import android.os.CancellationSignal;

/**
 * Cancels an operation in progress, such as a fingerprint authentication.
 */
public final class CancellationHandle {
    public final CancellationSignal signal = new CancellationSignal();

    public final void cancel() {
        this.signal.cancel();
    }

    public final boolean isCanceled() {
        return this.signal.isCanceled();
    }
}
