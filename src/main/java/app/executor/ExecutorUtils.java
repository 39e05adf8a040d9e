/*
 * The point where tasks send caught throwables: logged with no message, then passed to the
 * ErrorReporter singleton.
 */
package app.executor;

import app.log.ErrorReporter;
import app.log.Logger2;

/**
 * Helpers for work run on executors: failures caught there are logged and reported.
 */
public final class ExecutorUtils {

    public static final Logger2 logger = new Logger2("ExecutorUtils");

    private ExecutorUtils() {
    }

    /** Logs and reports a failure that a task caught; it is never rethrown. */
    public static void reportError(Throwable th) {
        logger.error(null, th);
        ErrorReporter.getInstance().reportError(th);
    }
}
