/*
 * Logging front end with five levels, verbose through error, each gated by the static logLevel and
 * prefixing messages with the logger's own name. Output goes to one of three places: the custom
 * sink kept in LoggerState, the LogManager default logger when custom output is on but no sink is
 * built, or android.util.Log under the shared tag. setLogLevel changes the threshold and, in
 * custom mode, rebuilds the sink from the LogManager default config. forClass builds a logger
 * whose prefix comes from a hex string registered with registerTag and turned into text by
 * decrypt.
 */
package app.log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import logging.LogConfig;
import logging.LogManager;
import logging.Logger;

/**
 * 加密日志输出工具类。
 * 标签经 XOR 加密存储；通过 {@link #registerTag} 注册，
 * 通过 {@link #forClass} 实例化。
 */
public final class Logger2 {

    /**
     * Key bytes for decrypt, made from a hex literal by hexToBytes during class initialization.
     */
    public static final String xorKey = new String(hexToBytes("676F6F645F6776"));
    /**
     * Checked on every call; when false, output goes straight to android.util.Log and setLogLevel
     * builds no sink.
     */
    public static volatile boolean useCustomSink = false;
    /**
     * Android Log tag shared by every logger; the per-logger prefix goes into the message instead.
     */
    public static String tag = "ThApp";
    /**
     * Threshold: verbose logs at 1 or below, debug at 2, info at 3, warn at 4 and error at 5, so
     * the default of 6 silences every level.
     */
    public static volatile int logLevel = 6;
    public static final LoggerState state = new LoggerState();
    /**
     * Maps a Class to the hex string passed to registerTag; forClass reads it.
     */
    public static final HashMap tagsByClass = new HashMap<>();
    public final String prefix;

    public Logger2(String className) {
        this.prefix = className;
    }

    /**
     * The tag of a logger created under the given name: the name itself.
     */
    public static String createTag(String name) {
        return name;
    }

    public static void registerTag(Class<?> cls, String className) {
        tagsByClass.put(cls, className);
    }

    /**
     * Same gate and routing as debug, but logs the object itself with no prefix, and as "null" for
     * null on Android Log.
     */
    public static void printDebug(Object obj) {
        if (logLevel > 2) {
            return;
        }
        if (useCustomSink) {
            Logger sink = state.sink;
            if (sink != null) {
                sink.logObject(3, obj);
                return;
            }
            LogManager.ensureInitialized();
            LogManager.defaultLogger.logObject(3, obj);
            return;
        }
        android.util.Log.i(tag, obj == null ? "null" : obj.toString());
    }

    public static Logger2 forClass(Class<?> cls) {
        // A class with no registered entry gets null instead of a logger, so registerTag has to
        // run before forClass.
        if (tagsByClass.get(cls) == null) {
            return null;
        }
        return new Logger2(decrypt((String) tagsByClass.get(cls)));
    }

    /**
     * Hex-decodes the input, then XORs byte i with key byte i % key length, so a key shorter than
     * the input repeats; the result is read as UTF-8.
     */
    public static String decrypt(String encoded) {
        byte[] enc = hexToBytes(encoded);
        byte[] keyBytes = xorKey.getBytes();
        byte[] dec = new byte[enc.length];
        for (int i = 0; i < enc.length; i++) {
            dec[i] = (byte) (enc[i] ^ keyBytes[i % keyBytes.length]);
        }
        return new String(dec, StandardCharsets.UTF_8);
    }

    public static byte[] hexToBytes(String hex) {
        // An odd trailing hex digit is dropped: "0AFF" gives bytes 0x0A and -1, while "ABC" gives
        // only 0xAB. A pair that fails to parse prints a stack trace and leaves a zero byte.
        int length = hex.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            try {
                result[i] = Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16).byteValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void setLogLevel(int level) {
        // Stored even when custom output is off, so the gates in every level method follow it.
        logLevel = level;
        if (useCustomSink) {
            LoggerState loggerState = state;
            int sinkLevel;
            // Maps levels 1 to 5 onto sink priorities 2 to 6, the same numbers the level methods
            // pass (verbose 2 up to error 6); 6 becomes Integer.MAX_VALUE and any other value
            // Integer.MIN_VALUE.
            switch (level) {
                case 1:
                    sinkLevel = 2;
                    break;
                case 2:
                    sinkLevel = 3;
                    break;
                case 3:
                    sinkLevel = 4;
                    break;
                case 4:
                    sinkLevel = 5;
                    break;
                case 5:
                    sinkLevel = 6;
                    break;
                case 6:
                    sinkLevel = Integer.MAX_VALUE;
                    break;
                default:
                    sinkLevel = Integer.MIN_VALUE;
                    break;
            }
            Logger.Builder currentConfig = loggerState.config;
            // An existing builder is reused with only its level changed; the first call creates
            // one.
            if (currentConfig != null) {
                currentConfig.logLevel = sinkLevel;
                loggerState.config = currentConfig;
            } else {
                Logger.Builder newConfig = new Logger.Builder();
                LogManager.ensureInitialized();
                newConfig.logLevel = sinkLevel;
                loggerState.config = newConfig;
            }
            Logger.Builder configView = loggerState.config;
            Logger project = new Logger();
            LogConfig appPolicy = LogManager.defaultConfig;
            // Starts from a copy of the LogManager default config, putting its map and list into
            // new collections so the sink's config does not share them.
            LogConfig.Builder configPoliciesByString = new LogConfig.Builder();
            configPoliciesByString.logLevel = Integer.MIN_VALUE;
            configPoliciesByString.tag = "X-LOG";
            configPoliciesByString.logLevel = appPolicy.logLevel;
            configPoliciesByString.tag = appPolicy.tag;
            configPoliciesByString.withThread = appPolicy.withThread;
            configPoliciesByString.withStackTrace = appPolicy.withStackTrace;
            configPoliciesByString.stackTraceOrigin = appPolicy.stackTraceOrigin;
            configPoliciesByString.stackTraceDepth = appPolicy.stackTraceDepth;
            configPoliciesByString.withBorder = appPolicy.withBorder;
            configPoliciesByString.jsonFormatter = appPolicy.jsonFormatter;
            configPoliciesByString.xmlFormatter = appPolicy.xmlFormatter;
            configPoliciesByString.throwableFormatter = appPolicy.throwableFormatter;
            configPoliciesByString.threadFormatter = appPolicy.threadFormatter;
            HashMap replaceStringMap = appPolicy.replaceStringMap;
            if (replaceStringMap != null) {
                configPoliciesByString.replaceStringMap = new HashMap<>(replaceStringMap);
            }
            ArrayList nodeProcessors = appPolicy.nodeProcessors;
            if (nodeProcessors != null) {
                configPoliciesByString.nodeProcessors = new ArrayList<>(nodeProcessors);
            }
            int configuredLevel = configView.logLevel;
            // A builder level of 0 keeps the default config's level instead.
            if (configuredLevel != 0) {
                configPoliciesByString.logLevel = configuredLevel;
            }
            project.config = configPoliciesByString.build();
            project.printer = LogManager.defaultPrinter;
            // From here on every level method logs through this sink; until the first call with
            // custom output on, they use LogManager.defaultLogger.
            loggerState.sink = project;
        }
    }

    public final void debug(String msg) {
        // Returns before any formatting when filtered out; otherwise sends at priority 3 to the
        // sink, else to the default logger after making sure LogManager is initialized, else to
        // Log.i.
        if (logLevel > 2) {
            return;
        }
        String formatted = formatMessage(msg);
        if (useCustomSink) {
            Logger sink = state.sink;
            if (sink != null) {
                sink.log(3, formatted);
                return;
            }
            LogManager.ensureInitialized();
            LogManager.defaultLogger.log(3, formatted);
            return;
        }
        android.util.Log.i(tag, formatted);
    }

    /**
     * Priority 6, gated above 5. There are four cases: both null logs the formatted null message;
     * a throwable alone is logged as an object with no prefix; a message alone is logged
     * formatted; both log the formatted message with the throwable.
     */
    public final void error(String msg, Throwable thr) {
        if (logLevel > 5) {
            return;
        }
        if (msg == null && thr == null) {
            String formatted = formatMessage(null);
            if (useCustomSink) {
                Logger sink = state.sink;
                if (sink != null) {
                    sink.log(6, formatted);
                    return;
                }
                LogManager.ensureInitialized();
                LogManager.defaultLogger.log(6, formatted);
                return;
            }
            android.util.Log.e(tag, formatted);
            return;
        }
        if (msg == null) {
            if (useCustomSink) {
                Logger sink = state.sink;
                if (sink != null) {
                    sink.logObject(6, thr);
                    return;
                }
                LogManager.ensureInitialized();
                LogManager.defaultLogger.logObject(6, thr);
                return;
            }
            android.util.Log.e(tag, "", thr);
            return;
        }
        if (thr == null) {
            String formatted = formatMessage(msg);
            if (useCustomSink) {
                Logger sink = state.sink;
                if (sink != null) {
                    sink.log(6, formatted);
                    return;
                }
                LogManager.ensureInitialized();
                LogManager.defaultLogger.log(6, formatted);
                return;
            }
            android.util.Log.e(tag, formatted);
            return;
        }
        String formatted = formatMessage(msg);
        if (useCustomSink) {
            Logger sink = state.sink;
            if (sink != null) {
                sink.logWithThrowable(6, formatted, thr);
                return;
            }
            LogManager.ensureInitialized();
            LogManager.defaultLogger.logWithThrowable(6, formatted, thr);
            return;
        }
        android.util.Log.e(tag, formatted, thr);
    }

    public final String formatMessage(String message) {
        // Hands a builder starting with "[", the prefix, "] " and the message to a helper whose
        // return value is the logged text; printDebug and the throwable-only branches skip this
        // step.
        return com.mbridge.msdk.advanced.signal.c_2.e(new StringBuilder("["), prefix, "] ", message);
    }

    /**
     * Priority 4, gated above 3; on Android Log it goes through Log.i, as debug and verbose do.
     */
    public final void info(String msg) {
        if (logLevel > 3) {
            return;
        }
        String formatted = formatMessage(msg);
        if (useCustomSink) {
            Logger sink = state.sink;
            if (sink != null) {
                sink.log(4, formatted);
                return;
            }
            LogManager.ensureInitialized();
            LogManager.defaultLogger.log(4, formatted);
            return;
        }
        android.util.Log.i(tag, formatted);
    }

    public final void verbose(String msg) {
        // Logs only when logLevel is 1 or less, at priority 2.
        if (logLevel > 1) {
            return;
        }
        String formatted = formatMessage(msg);
        if (useCustomSink) {
            Logger sink = state.sink;
            if (sink != null) {
                sink.log(2, formatted);
                return;
            }
            LogManager.ensureInitialized();
            LogManager.defaultLogger.log(2, formatted);
            return;
        }
        android.util.Log.i(tag, formatted);
    }

    public final void warn(String str) {
        // Delegates with no exception, so a message alone is logged formatted at warn level.
        warnWithException(str, null);
    }

    /**
     * Mirrors error at priority 5 with the gate above 4, using Log.w for Android output.
     */
    public final void warnWithException(String msg, Exception exc) {
        if (logLevel > 4) {
            return;
        }
        if (msg == null && exc == null) {
            String formatted = formatMessage(null);
            if (useCustomSink) {
                Logger sink = state.sink;
                if (sink != null) {
                    sink.log(5, formatted);
                    return;
                }
                LogManager.ensureInitialized();
                LogManager.defaultLogger.log(5, formatted);
                return;
            }
            android.util.Log.w(tag, formatted);
            return;
        }
        if (msg == null) {
            if (useCustomSink) {
                Logger sink = state.sink;
                if (sink != null) {
                    sink.logObject(5, exc);
                    return;
                }
                LogManager.ensureInitialized();
                LogManager.defaultLogger.logObject(5, exc);
                return;
            }
            android.util.Log.w(tag, "", exc);
            return;
        }
        if (exc == null) {
            String formatted = formatMessage(msg);
            if (useCustomSink) {
                Logger sink = state.sink;
                if (sink != null) {
                    sink.log(5, formatted);
                    return;
                }
                LogManager.ensureInitialized();
                LogManager.defaultLogger.log(5, formatted);
                return;
            }
            android.util.Log.w(tag, formatted);
            return;
        }
        String formatted = formatMessage(msg);
        if (useCustomSink) {
            Logger sink = state.sink;
            if (sink != null) {
                sink.logWithThrowable(5, formatted, exc);
                return;
            }
            LogManager.ensureInitialized();
            LogManager.defaultLogger.logWithThrowable(5, formatted, exc);
            return;
        }
        android.util.Log.w(tag, formatted, exc);
    }

    /** Logs the throwable alone at error level, the way error(null, thr) does. */
    public static void logException(Throwable thr) {
        new Logger2("").error(null, thr);
    }

    /** Logs the message at error level, the way error(msg, null) does. */
    public final void error(String msg) {
        error(msg, null);
    }

    /** Short form of debug. */
    public final void d(String msg) {
        debug(msg);
    }

    /** Short form of debug, followed by the throwable when there is one. */
    public final void d(String msg, Throwable thr) {
        // The throwable is joined as its toString text, so no stack trace is logged; a null msg
        // with a throwable gives "null: " followed by that text.
        debug(thr == null ? msg : msg + ": " + thr);
    }

    /** Short form of info. */
    public final void i(String msg) {
        info(msg);
    }

    /** Short form of warnWithException. */
    public final void w(String msg, Exception exc) {
        warnWithException(msg, exc);
    }

    /** Short form of error. */
    public final void e(String msg, Throwable thr) {
        error(msg, thr);
    }

    /** Short form of error for the throwable alone. */
    public final void e(Throwable thr) {
        error(null, thr);
    }

    /** Logs the message at warn level, followed by the throwable when there is one. */
    public final void warn(String msg, Throwable thr) {
        // Joins the throwable's toString text to the message, so unlike warnWithException no stack
        // trace reaches the output.
        warn(thr == null ? msg : msg + ": " + thr);
    }
}
