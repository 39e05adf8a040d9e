/*
 * Startup callback that creates the PerformanceTracer singleton. If that throws
 * IllegalStateException, it logs a warning instead of failing startup.
 */
package app.perf;

import logging.PerfLogger;

import startup.StartupMonitor;

public final class PerfInitializer implements StartupMonitor.StartupCallback {
    public static final PerfLogger logger = PerfLogger.getInstance();

    @Override
    public final void initialize() {
        try {
            PerformanceTracer.getInstance();
        } catch (IllegalStateException e) {
            // The exception is passed as a format argument for the %s placeholder.
            logger.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", new Object[]{e});
        }
    }
}
