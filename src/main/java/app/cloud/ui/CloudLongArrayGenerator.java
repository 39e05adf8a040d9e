/*
 * Raw IntFunction that builds a Long array of the given length, the generator shape that
 * Stream.toArray takes.
 */
package app.cloud.ui;

import java.util.function.IntFunction;

public final class CloudLongArrayGenerator implements IntFunction {
    @Override
    public final Object apply(int i) {
        return new Long[i];
    }
}
