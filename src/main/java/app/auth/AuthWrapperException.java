/*
 * A checked exception that keeps the original both as its cause and in its own field, so
 * getWrappedException returns it typed as Exception.
 */
package app.auth;

/**
 * Carries the exception a sign-in or token step failed with, so the caller can unwrap it.
 */
public class AuthWrapperException extends Exception {
    private final Exception wrappedException;

    public AuthWrapperException(Exception wrappedException) {
        super(wrappedException);
        this.wrappedException = wrappedException;
    }

    public Exception getWrappedException() {
        return wrappedException;
    }
}
