/*
 * Pauses the SessionManager session when run, ignoring any Throwable it raises.
 */
package io.bidmachine;

public final class SessionPauseTask implements Runnable {
    @Override
    public final void run() {
        try {
            SessionManager.get().pause();
        } catch (Throwable th) {
        }
    }
}
