/*
 * Groups static string and logging helpers with two interface callbacks. The builders concatenate
 * a prefix, an int and three strings, and the loggers write a message with an int appended at
 * debug level. getDecoderInfos forwards decoder queries to CodecUtil. invoke only casts the
 * listener and calls getClass, so it throws for a null listener or one of the wrong type.
 */
package app.clouddownload;

import app.log.Logger2;

import java.util.List;

import app.videoplayer.PlaybackEventListener;
import codec.CodecSelector;
import codec.CodecUtil;
import util.ListenerSet;

public final class CloudFileLister implements ListenerSet.Event, CodecSelector {
    /**
     * For example, value 5 with prefix "n=" and strings "a", "b", "c" gives "n=5abc".
     */
    public static StringBuilder buildMessage(int value, String prefix, String first, String second, String third) {
        return new StringBuilder(prefix).append(value).append(first).append(second).append(third);
    }

    public static void logValue(String message, int value, Logger2 logger2) {
        logger2.debug(new StringBuilder(message).append(value).toString());
    }

    /** The same as buildMessage. */
    public static StringBuilder buildLogMessage(int value, String prefix, String first, String second, String third) {
        return buildMessage(value, prefix, first, second, third);
    }

    /** The same as logValue. */
    public static void logIndex(String message, int value, Logger2 logger2) {
        logValue(message, value, logger2);
    }

    /** The same as logValue. */
    public static void logMessage(String message, int value, Logger2 logger2) {
        logValue(message, value, logger2);
    }

    @Override
    public List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws CodecUtil.QueryException {
        return CodecUtil.getDecoderInfos(mimeType, secure, tunneling);
    }

    @Override
    public void invoke(Object listener) {
        ((PlaybackEventListener) listener).getClass();
    }
}
