/*
 * Makes a mapper usable as a DoubleUnaryOperator: the input is boxed, passed to the mapper and the
 * returned Number is unboxed.
 */
package app.adapters;

import java.util.function.DoubleUnaryOperator;

public final class DoubleLambdaWrapper implements DoubleUnaryOperator {
    public final app.mapping.Mapper function;

    public DoubleLambdaWrapper(app.mapping.Mapper mapper) {
        this.function = mapper;
    }

    @Override
    public final double applyAsDouble(double d) {
        // Fails with ClassCastException on a non-Number result and with NullPointerException on
        // null.
        return ((Number) function.invoke(d)).doubleValue();
    }
}
