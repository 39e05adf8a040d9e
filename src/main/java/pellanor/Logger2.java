/*
 * Declares logging calls at debug, warn and error levels, in plain, lazy, tagged and throwable
 * forms; LogcatLogger writes them to the Android log and NoOpLogger discards them.
 */
package pellanor;

import androidx.annotation.NonNull;

import logging.LazyMessage;

public interface Logger2 {
    void debug(@NonNull String message);

    void debug(@NonNull LazyMessage message);

    void debug(@NonNull Object tag, @NonNull String message);

    void debug(@NonNull Object tag, @NonNull LazyMessage message);

    void warn(@NonNull String message);

    void warn(@NonNull Throwable tr);

    void warn(@NonNull Object tag, @NonNull Throwable tr);

    /**
     * Takes a CallbackTarget as the message source; LogcatLogger reads it through its get method
     * only while formatting.
     */
    void warn(@NonNull CallbackTarget callback);

    void warnContextDetached();

    void error(@NonNull String message);

    void error(@NonNull LazyMessage message);

    void error(@NonNull Object tag, @NonNull LazyMessage message);

    void warn(@NonNull Object tag, @NonNull LazyMessage message);
}
