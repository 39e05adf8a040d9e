/*
 * Unboxes each element to a primitive long; a null element throws a NullPointerException.
 */
package app.download.ui;

import java.util.function.ToLongFunction;

public final class LongUnboxer implements ToLongFunction {
    @Override
    public final long applyAsLong(Object value) {
        return (Long) value;
    }
}
