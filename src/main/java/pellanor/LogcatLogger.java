/*
 * Sends every Logger2 call to the Android log by routing each overload into println with a
 * priority and one of a plain message, a lazy message or a throwable. formatMessage renders the
 * text: it prefixes "[tag] " when a tag is given and appends the stack trace of any throwable.
 * println then splits long text into pieces written under one fixed log tag. The tag argument ends
 * up inside the text rather than serving as the Android log tag.
 */
package pellanor;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

import logging.LazyMessage;

public class LogcatLogger implements Logger2 {
    @Override
    public final void debug(@NonNull String message) {
        println(Log.DEBUG, null, message, null, null);
    }

    @Override
    public final void debug(@NonNull LazyMessage message) {
        println(Log.DEBUG, null, null, message, null);
    }

    @Override
    public final void debug(@NonNull Object tag, @NonNull String message) {
        println(Log.DEBUG, tag, message, null, null);
    }

    @Override
    public final void debug(@NonNull Object tag, @NonNull LazyMessage message) {
        println(Log.DEBUG, tag, null, message, null);
    }

    @Override
    public final void warn(@NonNull String message) {
        println(Log.WARN, null, message, null, null);
    }

    @Override
    public final void warn(@NonNull Throwable tr) {
        println(Log.WARN, null, null, null, tr);
    }

    @Override
    public final void warn(@NonNull Object tag, @NonNull Throwable tr) {
        println(Log.WARN, tag, null, null, tr);
    }

    @Override
    public final void warn(@NonNull Object tag, @NonNull LazyMessage message) {
        println(Log.WARN, tag, null, message, null);
    }

    @Override
    public final void warn(@NonNull CallbackTarget callback) {
        println(Log.WARN, null, null, callback, null);
    }

    /**
     * The fixed tag makes the line read "[SessionManager] Context not attached".
     */
    @Override
    public final void warnContextDetached() {
        println(Log.WARN, "SessionManager", "Context not attached", null, null);
    }

    @Override
    public final void error(@NonNull String message) {
        println(Log.ERROR, null, message, null, null);
    }

    @Override
    public final void error(@NonNull LazyMessage message) {
        println(Log.ERROR, null, null, message, null);
    }

    @Override
    public final void error(@NonNull Object tag, @NonNull LazyMessage message) {
        println(Log.ERROR, tag, null, message, null);
    }

    /**
     * A plain message wins over a lazy one, and lazy.get() runs only when message is null. A
     * throwable's stack trace follows after a newline, which is left out when nothing comes before
     * it; all-null arguments give an empty string. The method is not final, so a subclass may
     * change the text while keeping println's chunking.
     */
    @NonNull
    public String formatMessage(@Nullable Object tag,
                                @Nullable String message,
                                @Nullable LazyMessage lazy,
                                @Nullable Throwable error) {
        StringBuilder builder = new StringBuilder();
        if (tag != null) {
            builder.append("[").append(tag).append("] ");
        }
        if (message != null) {
            builder.append(message);
        } else if (lazy != null) {
            builder.append(lazy.get());
        }
        if (error != null) {
            if (builder.length() != 0) {
                builder.append("\n");
            }
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            error.printStackTrace(pw);
            pw.flush();
            builder.append(sw.toString());
        }
        return builder.toString();
    }

    public final void println(int priority,
                              @Nullable Object tag,
                              @Nullable String message,
                              @Nullable LazyMessage lazy,
                              @Nullable Throwable error) {
        String text = formatMessage(tag, message, lazy, error);
        // Long messages are written in chunks of at most MAX_LOG_LINE characters
        final int MAX_LOG_LINE = 1000;
        // 2500 characters give (2500 + 999) / 1000 = 3 chunks covering 0–999, 1000–1999 and
        // 2000–2499; exactly 1000 characters stay a single write.
        if (text.length() > MAX_LOG_LINE) {
            int totalChunks = (text.length() + MAX_LOG_LINE - 1) / MAX_LOG_LINE;
            for (int i = 0, pos = 0; i < totalChunks; i++, pos += MAX_LOG_LINE) {
                Log.println(priority, "BidMachineLog", text.substring(pos, Math.min(text.length(), pos + MAX_LOG_LINE)));
            }
        } else {
            Log.println(priority, "BidMachineLog", text);
        }
    }
}
