/*
 * IntFunction that allocates a String array of the requested length, the form Stream.toArray takes
 * to build a typed array.
 */
package feedback.listener;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {

    @Override
    public final Object apply(int size) {
        return new String[size];
    }
}
