/*
 * Holds one value or none. The one-argument constructor rejects null with a NullPointerException,
 * and the no-argument one builds an empty holder.
 */
package app.view;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class Optional2<T> {
    public final T value;

    public Optional2(T value) {
        Objects.requireNonNull(value, "value for optional is empty.");
        this.value = value;
    }

    public Optional2() {
        this.value = null;
    }

    public final T get() {
        T t = this.value;
        if (t != null) {
            return t;
        }
        // Reached only for a holder built with no value. isPresent lets callers check first and
        // avoid this exception.
        throw new NoSuchElementException("No value present");
    }

    public final boolean isPresent() {
        return this.value != null;
    }
}
