/*
 * Lets Java code carry a Kotlin outcome as one object and ask a() for its exception instead of
 * unwrapping Result itself.
 */
package i30;

import java.io.Serializable;

import kotlin.Result;

/**
 * A finished suspend call's outcome as the merged code boxes it (kotlin.Result, whose constructor
 * and helpers Java cannot call): the value, or a kotlin.Result.Failure from ResultKt.createFailure.
 */
public final class s_2<T> implements Serializable {
    /**
     * Holds either the plain value or a Result.Failure; pass it to a() to tell which.
     */
    public final Object value;

    public s_2(Object value) {
        this.value = value;
    }

    /** The failure's exception, or null when the outcome is a value. */
    public static Throwable a(Object outcome) {
        return outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
    }
}
