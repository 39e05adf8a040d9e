// Stand-in for the Moloco SDK: CrashExceptionHandler, only the members the app calls.
package com.moloco.sdk.internal.error.crash;

import org.jetbrains.annotations.NotNull;

/**
 * The default handler CrashDetectorServiceImpl installs: the crash goes to the detector's handler
 * first, then to the handler that was installed before, so the app still crashes as it would.
 */
public final class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    @NotNull
    public final CrashDetectorServiceImpl detector;

    public CrashExceptionHandler(@NotNull CrashDetectorServiceImpl detector) {
        this.detector = detector;
    }

    @Override
    public final void uncaughtException(@NotNull Thread thread, @NotNull Throwable error) {
        try {
            this.detector.dispatcher.onCrash(thread, error);
        } finally {
            Thread.UncaughtExceptionHandler previous = this.detector.previousHandler;
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
