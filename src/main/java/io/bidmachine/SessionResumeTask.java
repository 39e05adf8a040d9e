/*
 * Resumes the SessionManager session when run, ignoring any Throwable it raises.
 */
package io.bidmachine;

public final class SessionResumeTask implements Runnable {
    @Override
    public final void run() {
        try {
            SessionManager.get().resume();
        } catch (Throwable th) {
        }
    }
}
