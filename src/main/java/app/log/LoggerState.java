package app.log;

import logging.Logger;

/**
 * Shared mutable state for Logger2: the custom log sink and its builder configuration.
 */
public final class LoggerState {
    /**
     * Null until setLogLevel runs in custom-sink mode. Until then Logger2 uses the LogManager
     * default logger.
     */
    public Logger sink;
    /**
     * Builder holding the sink level, kept and reused by later setLogLevel calls.
     */
    public Logger.Builder config;
}
