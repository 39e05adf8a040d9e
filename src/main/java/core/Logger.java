/*
 * Wraps one Logger2 per instance: d and debug go to Logger2.debug, i and info to Logger2.info.
 * forClass names the logger after the simple class name, e.g. "DelayLockManager".
 */
package core;

import app.log.Logger2;

/**
 * A named logger with short method names (d for debug, i for info); it writes through Logger2,
 * under the same level and sink.
 */
public final class Logger {
    public final Logger2 logger;

    public Logger(String name) {
        this.logger = new Logger2(name);
    }

    public static Logger forClass(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public static String buildTag(String name) {
        return name;
    }

    public void d(Object message) {
        // String.valueOf lets any object be logged; null shows as "null".
        logger.debug(String.valueOf(message));
    }

    public void debug(String message) {
        logger.debug(message);
    }

    public void i(String message) {
        logger.info(message);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message, Throwable thr) {
        logger.error(message, thr);
    }

    public void warn(String message, Throwable thr) {
        // An Error or any other non-Exception throwable is logged as the message alone, without
        // the throwable.
        if (thr instanceof Exception) {
            logger.warnWithException(message, (Exception) thr);
        } else {
            logger.warn(message);
        }
    }
}
