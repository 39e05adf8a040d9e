/*
 * A plain holder of a sink's settings, filled by Builder.build, which copies each builder field
 * one to one. The formatters are untyped Objects, and the map and the list are shared by
 * reference, not copied.
 */
package logging;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings of a log sink: the lowest level that prints, the tag and how a line is decorated.
 */
public final class LogConfig {

    /**
     * Logger drops any level below this value.
     */
    public int logLevel;
    public String tag;
    public boolean withThread;
    public boolean withStackTrace;
    public String stackTraceOrigin;
    public int stackTraceDepth;
    public boolean withBorder;
    public Object jsonFormatter;
    public Object xmlFormatter;
    public Object throwableFormatter;
    public Object threadFormatter;
    public HashMap replaceStringMap;
    public ArrayList nodeProcessors;

    public static final class Builder {
        /**
         * With MIN_VALUE as the default every level passes, because Logger drops only levels below
         * the configured one.
         */
        public int logLevel = Integer.MIN_VALUE;
        /**
         * This tag is used unless the builder is given another.
         */
        public String tag = "X-LOG";
        public boolean withThread;
        public boolean withStackTrace;
        public String stackTraceOrigin;
        public int stackTraceDepth;
        public boolean withBorder;
        public Object jsonFormatter;
        public Object xmlFormatter;
        public Object throwableFormatter;
        public Object threadFormatter;
        public HashMap replaceStringMap;
        public ArrayList nodeProcessors;

        /**
         * Each call returns a new LogConfig, so the builder can be reused. Later changes to the
         * builder leave configs already built unchanged, except through the shared
         * replaceStringMap and nodeProcessors.
         */
        public LogConfig build() {
            LogConfig config = new LogConfig();
            config.logLevel = logLevel;
            config.tag = tag;
            config.withThread = withThread;
            config.withStackTrace = withStackTrace;
            config.stackTraceOrigin = stackTraceOrigin;
            config.stackTraceDepth = stackTraceDepth;
            config.withBorder = withBorder;
            config.jsonFormatter = jsonFormatter;
            config.xmlFormatter = xmlFormatter;
            config.throwableFormatter = throwableFormatter;
            config.threadFormatter = threadFormatter;
            config.replaceStringMap = replaceStringMap;
            config.nodeProcessors = nodeProcessors;
            return config;
        }
    }
}
