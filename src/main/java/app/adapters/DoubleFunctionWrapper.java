/*
 * Lets a mapper act as a DoubleUnaryOperator by boxing the input, invoking the mapper and unboxing
 * its Number result.
 */
package app.adapters;

import java.util.function.DoubleUnaryOperator;

public final class DoubleFunctionWrapper implements DoubleUnaryOperator {
    public final app.mapping.Mapper function;

    public DoubleFunctionWrapper(app.mapping.Mapper mapper) {
        this.function = mapper;
    }

    @Override
    public final double applyAsDouble(double d) {
        // A non-Number result throws ClassCastException, and a null result throws
        // NullPointerException.
        return ((Number) function.invoke(d)).doubleValue();
    }
}
