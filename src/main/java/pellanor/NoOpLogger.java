/*
 * Implements every Logger2 method with an empty body, so nothing is written, lazy messages are
 * never evaluated and throwables are never formatted.
 */
package pellanor;

import androidx.annotation.NonNull;

import logging.LazyMessage;

public final class NoOpLogger implements Logger2 {
    @Override
    public void debug(@NonNull String message) {
    }

    @Override
    public void debug(@NonNull LazyMessage message) {
    }

    @Override
    public void debug(@NonNull Object tag, @NonNull String message) {
    }

    @Override
    public void debug(@NonNull Object tag, @NonNull LazyMessage message) {

    }

    @Override
    public void warn(@NonNull String message) {

    }

    @Override
    public void warn(@NonNull Throwable exception) {

    }

    @Override
    public void warn(@NonNull Object tag, @NonNull Throwable tr) {

    }

    /**
     * The callback is never read here, so its target's invoke does not run.
     */
    @Override
    public void warn(@NonNull CallbackTarget callback) {

    }

    @Override
    public void warnContextDetached() {

    }

    @Override
    public void error(@NonNull String message) {

    }

    @Override
    public void error(@NonNull LazyMessage message) {

    }

    @Override
    public void error(@NonNull Object tag, @NonNull LazyMessage message) {

    }

    @Override
    public void warn(@NonNull Object tag, @NonNull LazyMessage message) {

    }
}
